package app.location.net;

/**
 * Whether GNSS fixes are written to the debug record, and the last satellite details.
 */
public class NmeaDebugConfig {
    public static String satelliteDetail = "";
    public boolean enabled = false;

    public static class Holder {
        public static final NmeaDebugConfig INSTANCE = new NmeaDebugConfig();
    }
}
