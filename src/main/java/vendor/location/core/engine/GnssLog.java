package vendor.location.core.engine;

import app.location.gps.common.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The GNSS log file (gnss.log beside the engine's cache files).
 */
public class GnssLog {
    private static FileWriter writer;

    public static synchronized void write(String line) {
        try {
            if (writer == null) {
                File dir = new File(StoragePaths.baseDir);
                dir.mkdirs();
                writer = new FileWriter(new File(dir, "gnss.log"), true);
            }
            writer.write(line + "\n");
            writer.flush();
        } catch (IOException ignored) {
        }
    }

    public static synchronized void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
    }
}
