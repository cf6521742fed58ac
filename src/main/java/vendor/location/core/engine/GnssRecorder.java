package vendor.location.core.engine;

/**
 * Whether GNSS debug lines are being recorded, and the last one written.
 */
public class GnssRecorder {
    public boolean recording = false;
    public static String lastRecord = "";

    public static class InstanceHolder {
        public static final GnssRecorder INSTANCE = new GnssRecorder();
    }
}
