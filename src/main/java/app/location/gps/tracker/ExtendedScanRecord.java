/*
 * Extends the base scan record with per-cell radio measurements and a second timestamp, and
 * flattens it into one comma-separated line. Every added field starts at its type's MAX_VALUE,
 * which marks a measurement as absent.
 */
package app.location.gps.tracker;

import java.util.Locale;

/**
 *  扩展扫描结果
 */
public class ExtendedScanRecord extends ScanRecord {

    public long timestamp2;

    public int cid;

    public int lac;

    public int psc;

    public int bsic;

    public int arfcn;

    public int ta;

    public int rscp;

    public int ecno;

    public int rsrp;

    public ExtendedScanRecord() {
        this.timestamp2 = Long.MAX_VALUE;
        this.cid = Integer.MAX_VALUE;
        this.lac = Integer.MAX_VALUE;
        this.psc = Integer.MAX_VALUE;
        this.bsic = Integer.MAX_VALUE;
        this.arfcn = Integer.MAX_VALUE;
        this.ta = Integer.MAX_VALUE;
        this.rscp = Integer.MAX_VALUE;
        this.ecno = Integer.MAX_VALUE;
        this.rsrp = Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        // Yields 16 positional fields: the base's six, then timestamp2 and the nine measurements;
        // absent values print as 2147483647, or 9223372036854775807 for timestamp2, and distance
        // is not included.
        return String.format(
                Locale.CHINA,
                "%d,%s,%s,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d",
                this.cellType,
                this.carrierName,
                this.networkName,
                this.signalLevel,
                this.timestamp,
                this.rssi,
                this.timestamp2,
                this.cid,
                this.lac,
                this.psc,
                this.bsic,
                this.arfcn,
                this.ta,
                this.rscp,
                this.ecno,
                this.rsrp
        );
    }
}
