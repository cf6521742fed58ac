package app.location.gps.tracker;

import android.net.wifi.ScanResult;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads cells from the telephony service and compares Wi-Fi scans.
 */
public class CellLocator {

    public static class CellInfoReader {
        private static CellInfoReader instance;

        public TelephonyManager telephonyManager = null;
        /** the last serving cell; neighbours that lack their network codes take its codes */
        public CellRecord cellState = null;

        public static synchronized CellInfoReader getInstance() {
            if (instance == null) {
                instance = new CellInfoReader();
            }
            return instance;
        }

        /** The registered cell of the telephony service, or null. */
        public CellRecord getServingCell() {
            try {
                List<CellInfo> cells = telephonyManager.getAllCellInfo();
                if (cells != null) {
                    for (CellInfo info : cells) {
                        if (info.isRegistered()) {
                            CellRecord cell = parseCellInfo(info, null, telephonyManager);
                            if (cell != null) {
                                cellState = cell;
                                return cell;
                            }
                        }
                    }
                }
            } catch (Exception | NoSuchMethodError ignored) {
            }
            return null;
        }

        /** A GSM, WCDMA or LTE cell as a record; null for other kinds. */
        public CellRecord parseCellInfo(CellInfo info, CellRecord serving, TelephonyManager telephony) {
            CellRecord cell = new CellRecord();
            if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                cell.radioType = 'l';
                cell.mcc = id.getMcc();
                cell.mnc = id.getMnc();
                cell.lac = id.getTac();
                cell.cellId = id.getCi();
                cell.psc = id.getPci();
                cell.signalStrength = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                cell.radioType = 'w';
                cell.mcc = id.getMcc();
                cell.mnc = id.getMnc();
                cell.lac = id.getLac();
                cell.cellId = id.getCid();
                cell.psc = id.getPsc();
                cell.signalStrength = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                cell.radioType = 'g';
                cell.mcc = id.getMcc();
                cell.mnc = id.getMnc();
                cell.lac = id.getLac();
                cell.cellId = id.getCid();
                cell.signalStrength = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            } else {
                return null;
            }
            if (cell.mcc == Integer.MAX_VALUE || cell.mnc == Integer.MAX_VALUE) {
                cell.mcc = serving == null ? -1 : serving.mcc;
                cell.mnc = serving == null ? -1 : serving.mnc;
            }
            if (cell.lac == Integer.MAX_VALUE) {
                cell.lac = -1;
            }
            if (cell.cellId == Integer.MAX_VALUE) {
                cell.cellId = -1;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && telephony != null) {
                cell.carrier = telephony.getNetworkOperatorName();
            }
            return cell;
        }

        /** The same cell changed its radio or its signal by 10 dBm or more. */
        public boolean isCellChanged(CellRecord previous, CellRecord current) {
            if (previous == null || current == null) {
                return previous != current;
            }
            if (previous.radioType != current.radioType) {
                return true;
            }
            return previous.signalStrength != Integer.MAX_VALUE && current.signalStrength != Integer.MAX_VALUE
                    && Math.abs(previous.signalStrength - current.signalStrength) >= 10;
        }
    }

    public static class WifiScanner {
        /** At least the given share of the larger scan's access points is in both. */
        public static boolean isSimilar(WifiScanSnapshot first, WifiScanSnapshot second, float threshold) {
            Set<String> seen = new HashSet<>();
            for (ScanResult result : first.results) {
                if (result != null) {
                    seen.add(result.BSSID);
                }
            }
            int common = 0;
            for (ScanResult result : second.results) {
                if (result != null && seen.contains(result.BSSID)) {
                    common++;
                }
            }
            int larger = Math.max(first.resultCount(), second.resultCount());
            return larger == 0 || common >= larger * threshold;
        }
    }
}
