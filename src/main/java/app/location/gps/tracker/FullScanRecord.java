/*
 * Extends the base scan record with a fuller set of cell measurements, including rsrq and snr, and
 * flattens it into one comma-separated line. All added fields start at Integer.MAX_VALUE to mark a
 * value as absent.
 */
package app.location.gps.tracker;

import java.util.Locale;

/**
 *  全部扫描结果
 */
public class FullScanRecord extends ScanRecord {

    public int cid;

    public int lac;

    public int psc;

    public int bsic;

    public int arfcn;

    public int rscp;

    public int ta;

    public int ecno;

    public int rsrp;

    public int rsrq;

    public int snr;

    public FullScanRecord() {
        this.cid = Integer.MAX_VALUE;
        this.lac = Integer.MAX_VALUE;
        this.psc = Integer.MAX_VALUE;
        this.bsic = Integer.MAX_VALUE;
        this.arfcn = Integer.MAX_VALUE;
        this.rscp = Integer.MAX_VALUE;
        this.ta = Integer.MAX_VALUE;
        this.ecno = Integer.MAX_VALUE;
        this.rsrp = Integer.MAX_VALUE;
        this.rsrq = Integer.MAX_VALUE;
        this.snr = Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        // Yields 17 positional fields: the base's six, then the eleven measurements; rscp comes
        // before ta here, the reverse of the extended record, so a reader must parse each layout
        // by its own order.
        return String.format(
                Locale.CHINA,
                "%d,%s,%s,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d",
                this.cellType,
                this.carrierName,
                this.networkName,
                this.signalLevel,
                this.timestamp,
                this.rssi,
                this.cid,
                this.lac,
                this.psc,
                this.bsic,
                this.arfcn,
                this.rscp,
                this.ta,
                this.ecno,
                this.rsrp,
                this.rsrq,
                this.snr
        );
    }
}
