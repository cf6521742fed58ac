package app.location.common.auth;

/**
 * Stand-in for the location auth SDK's listener of an authentication result.
 */
public interface AuthCallback {
    void onAuthResult(int code, String result);
}
