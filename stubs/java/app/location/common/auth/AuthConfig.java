package app.location.common.auth;

import android.content.Context;

import java.util.Hashtable;

/**
 * Stand-in for the location auth SDK's manager, which checks the app's API key with the maker's
 * auth server. That server can't be had here: every request is refused (code 101, no token).
 */
public class AuthConfig {

    public static Context appContext = null;
    public static String apiKey = null;
    public static String proxyHost = null;
    public static int proxyPort = -1;
    public static String proxyUser = null;
    public static String proxyPassword = null;

    private static AuthConfig manager;

    public static synchronized AuthConfig getManager(Context context) {
        if (manager == null) {
            manager = new AuthConfig();
        }
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return manager;
    }

    public void request(boolean force, String product, Hashtable<String, String> extras, AuthCallback callback) {
        if (callback != null) {
            callback.onAuthResult(101, "{\"status\":101,\"message\":\"AK refused\"}");
        }
    }
}
