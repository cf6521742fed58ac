package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK entry point: its version and its ad loader. No ad network is
 * reached: ads are local placeholders, and a load fails only after a test's own
 * {@link #failNextLoad} call.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static int failureCode;
    private static String failureMessage;

    public static String getSDKVersion() {
        return "3.3.40";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** The next ad load answers with this error instead of an ad (tests only). */
    public static void failNextLoad(int code, String message) {
        failureCode = code;
        failureMessage = message;
    }

    /** The failure message a load must answer with, if a test asked for one; used once, with {@link #failureCode()}. */
    static String takeFailure() {
        String message = failureMessage;
        failureMessage = null;
        return message;
    }

    static int failureCode() {
        return failureCode;
    }
}
