package app.location.net;

import android.util.Log;

/**
 * The engine's last diagnosis of a location result: its type, a reason code and a message.
 */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public int locType = 0;
    public int code = 0;
    public String message = null;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int locType, int code, String message) {
        this.locType = locType;
        this.code = code;
        this.message = message;
        Log.d("baidu_location_service", locType + "/" + code + ": " + message);
    }
}
