package app.location.core.util;

/**
 * Where the engine's positioning server is, read from the app's setting
 * {@code location_server_url}, and how often cached records are uploaded.
 */
public class LocUtils {
    public static String serverUrl = null;
    /** record uploads wait this many ticks when above 4 */
    public static int uploadSkipLimit = 0;
}
