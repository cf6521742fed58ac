package app.location.gps.data;

/**
 * How GNSS data is collected: mode 1 writes satellite details to the debug record.
 */
public class CollectorSettings {
    public int mode = 0;

    public static class Holder {
        public static final CollectorSettings INSTANCE = new CollectorSettings();
    }
}
