/*
 * Holds the fields common to every cell scan result and formats them as a six-field
 * comma-separated line that the subclasses extend.
 */
package app.location.gps.tracker;

import java.util.Locale;

public class ScanRecord {

    public int cellType;

    public String carrierName;

    public String networkName;

    public int signalLevel;

    public long timestamp;

    public int rssi;

    public int distance;

    public ScanRecord() {
        this.cellType = 0;
        this.carrierName = null;
        this.networkName = null;
        this.signalLevel = 0;
        this.timestamp = 0L;
        this.rssi = Integer.MAX_VALUE;
        this.distance = Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        // distance is not printed; a null carrier or network name prints as "null", and an unset
        // rssi as 2147483647.
        return String.format(
                Locale.CHINA,
                "%d,%s,%s,%d,%d,%d",
                this.cellType,
                this.carrierName,
                this.networkName,
                this.signalLevel,
                this.timestamp,
                this.rssi
        );
    }
}
