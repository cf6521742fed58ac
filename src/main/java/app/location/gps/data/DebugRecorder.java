package app.location.gps.data;

import vendor.location.core.engine.GnssLog;
import vendor.location.core.engine.GnssRecorder;

/**
 * Writes a GNSS debug line to the GNSS log while recording.
 */
public class DebugRecorder {
    public static void record(String line) {
        if (GnssRecorder.InstanceHolder.INSTANCE.recording) {
            GnssLog.write(line);
            GnssRecorder.lastRecord = line;
        }
    }
}
