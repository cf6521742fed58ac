package app.common.log;

import android.util.Log;

/**
 * Logs warnings and errors of the shared helpers under one tag.
 */
public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void logWarning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logThrowable(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
