package app.location.gps.tracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import app.location.gps.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's Wi-Fi and cell collector: the latest Wi-Fi scan (one snapshot per distinct scan),
 * the serving and neighbour cells, and the Wi-Fi state the requests carry.
 */
public class WifiCellCollector {

    public static class InstanceHolder {
        public static final WifiCellCollector INSTANCE = new WifiCellCollector();
    }

    public static class MiscHelper {
        public static final WifiCellCollector INSTANCE = InstanceHolder.INSTANCE;
    }

    public Context context = null;
    public WifiManager wifiManager = null;
    public TelephonyManager telephonyManager = null;
    public ConnectivityManager connectivityManager = null;
    /** the cell reader; null while no telephony is there */
    public CellLocator.CellInfoReader collector = null;
    /** when a Wi-Fi scan was last asked for */
    public long lastRequestTime = 0L;
    private WifiScanSnapshot latestScan = null;

    public synchronized void reset() {
        latestScan = null;
        lastRequestTime = 0L;
    }

    public synchronized void start(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (telephonyManager != null) {
            collector = CellLocator.CellInfoReader.getInstance();
            collector.telephonyManager = telephonyManager;
        }
    }

    public synchronized void stop() {
        collector = null;
    }

    public boolean isWifiEnabled() {
        try {
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public WifiInfo getConnectionInfo() {
        try {
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isWifiConnected() {
        try {
            NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /** Records are not cached in airplane mode. */
    public boolean isFeatureOn() {
        return context != null && AppConfig.getAirplaneMode(context) == 1;
    }

    /** Records are marked as collected while Wi-Fi is connected. */
    public boolean isCollectionEnabled() {
        return isWifiConnected();
    }

    public String getWifiOnParam() {
        return isWifiEnabled() ? "&wifio=1" : "&wifio=0";
    }

    /** The serving cell, or null. */
    public CellRecord getCurrentCell() {
        CellLocator.CellInfoReader reader = collector;
        return reader == null ? null : reader.getServingCell();
    }

    /** Neighbour cells of the serving one ("&cl_list=lac|cid|level;..."), or null. */
    public String getCellExtraParams(CellRecord serving) {
        CellLocator.CellInfoReader reader = collector;
        if (reader == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<CellInfo> cells = reader.telephonyManager.getAllCellInfo();
            for (CellInfo info : cells == null ? new ArrayList<CellInfo>() : cells) {
                CellRecord neighbour = info.isRegistered() ? null : reader.parseCellInfo(info, serving, reader.telephonyManager);
                if (neighbour != null && neighbour.cellId != -1) {
                    sb.append(sb.length() == 0 ? "&cl_list=" : ";").append(neighbour.lac).append('|')
                            .append(neighbour.cellId).append('|').append(neighbour.signalStrength);
                }
            }
        } catch (Exception | NoSuchMethodError ignored) {
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** The latest scan; the same snapshot while the scan results stay the same. */
    public synchronized WifiScanSnapshot getLatestScanResults() {
        List<ScanResult> results;
        try {
            results = wifiManager == null ? null : wifiManager.getScanResults();
        } catch (Exception e) {
            results = null;
        }
        if (results == null) {
            return latestScan;
        }
        if (latestScan == null || !sameResults(latestScan.results, results)) {
            latestScan = new WifiScanSnapshot(new ArrayList<>(results), System.currentTimeMillis());
        }
        return latestScan;
    }

    private static boolean sameResults(List<ScanResult> sorted, List<ScanResult> results) {
        if (sorted == null || sorted.size() != results.size()) {
            return false;
        }
        for (ScanResult result : results) {
            boolean found = false;
            for (ScanResult known : sorted) {
                if (known != null && result != null && String.valueOf(known.BSSID).equals(result.BSSID)
                        && known.level == result.level && known.timestamp == result.timestamp) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public boolean isScanFresh(WifiScanSnapshot snapshot, long maxAge) {
        long age = System.currentTimeMillis() - snapshot.createdAt;
        return age >= 0 && age < maxAge;
    }

    /** Seconds since the newest result of the scan was seen. */
    public long getScanAge(WifiScanSnapshot snapshot) {
        long newest = 0;
        if (snapshot != null && snapshot.results != null) {
            for (ScanResult result : snapshot.results) {
                if (result != null && result.timestamp > newest) {
                    newest = result.timestamp;
                }
            }
        }
        return (SystemClock.elapsedRealtimeNanos() / 1000 - newest) / 1000000L;
    }

    /**
     * Starts a Wi-Fi scan when Wi-Fi is on and neither the latest scan nor the last request is
     * recent; true when a scan was started (the locate then waits for it).
     */
    public synchronized boolean requestWifiScan() {
        long now = System.currentTimeMillis();
        if (!isWifiEnabled() || now - lastRequestTime < AppConfig.wifiScanMaxAge
                || (latestScan != null && isScanFresh(latestScan, AppConfig.wifiScanMaxAge))) {
            return false;
        }
        try {
            lastRequestTime = now;
            return wifiManager.startScan();
        } catch (Exception e) {
            return false;
        }
    }

    /** The scan as request parameters, or null without results. */
    public String getWifiScanParams() {
        WifiScanSnapshot scan = getLatestScanResults();
        return scan == null || scan.resultCount() == 0 ? null : AppConfig.buildRequest(null, scan, null, null, 0);
    }

    /** The connected access point as a one-entry scan ("&wf=bssid;rssi"), or null. */
    public String getConnectedWifiParams() {
        WifiInfo info = isWifiConnected() ? getConnectionInfo() : null;
        if (info == null || info.getBSSID() == null || "02:00:00:00:00:00".equals(info.getBSSID())) {
            return null;
        }
        return "&wf=" + info.getBSSID().replace(":", "") + ";" + info.getRssi();
    }
}
