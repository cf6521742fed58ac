/*
 * Holds one observed mobile cell, where -1 in cellId, lac, mcc or mnc means not set and
 * Integer.MAX_VALUE means no signal reading; the predicates classify a record by which identity
 * fields are filled.
 */
package app.location.gps.tracker;

public class CellRecord {

    public int cellId = -1;
    public long lac = -1;
    public int mcc = -1;
    public int mnc = -1;

    public int rssiMax = Integer.MAX_VALUE;
    public int rssiMin = Integer.MAX_VALUE;
    public long timestamp = 0L;
    public int psc = -1;

    public char radioType = '0';

    public int signalStrength = Integer.MAX_VALUE;
    public int sampleCount = 0;
    public int accuracy = 0;
    public String carrier = null;
    public String label = null;
    public String source = null;

    public CellRecord() {
        timestamp = System.currentTimeMillis();
    }

    public CellRecord(int cellId, long lac, int mcc, int mnc, int psc, char radioType, int signalStrength) {
        this.cellId = cellId;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.psc = psc;
        this.radioType = radioType;
        this.timestamp = System.currentTimeMillis();
        this.signalStrength = signalStrength;
    }

    /**
     * Keeps the source's timestamp, overwriting the one the delegated constructor set; rssiMax and
     * rssiMin stay at their defaults.
     */
    public CellRecord(CellRecord cellRecord) {
        this(cellRecord.cellId,
                cellRecord.lac,
                cellRecord.mcc,
                cellRecord.mnc,
                cellRecord.psc,
                cellRecord.radioType,
                cellRecord.signalStrength);
        this.timestamp = cellRecord.timestamp;
        this.carrier = cellRecord.carrier;
        this.sampleCount = cellRecord.sampleCount;
        this.source = cellRecord.source;
        this.accuracy = cellRecord.accuracy;
        this.label = cellRecord.label;
    }

    public boolean isRecent() {
        long now = System.currentTimeMillis();
        // True only for ages strictly between 0 and 3000 ms; a same-millisecond or future
        // timestamp gives false.
        return (now-this.timestamp) > 0 && (now-this.timestamp) < 3000L;
    }

    // 只有基站ID和标签一致时,才认为是相同的CellInfo
    public boolean isSameCell(CellRecord cellRecord) {
        // psc, radioType and signal are ignored; two null labels match, but a null and a non-null
        // label never do.
        return this.cellId==cellRecord.cellId && this.lac==cellRecord.lac && this.mnc==cellRecord.mnc && this.mcc==cellRecord.mcc
                && ((this.label!=null && this.label.equals(cellRecord.label)) || (this.label==null && cellRecord.label==null));
    }

    public boolean isValid() {
        return this.cellId > -1 && this.lac > 0L;
    }

    public boolean isUnknown() {
        return this.cellId==-1 && this.lac==-1L && this.mnc==-1 && this.mcc==-1;
    }

    public boolean isPartial() {
        // E.g. cellId 5, lac 10, mcc and mnc -1 is partial and also valid, yet not unknown.
        return this.cellId > -1 && this.lac > -1L && this.mnc == -1 && this.mcc == -1;
    }
}
