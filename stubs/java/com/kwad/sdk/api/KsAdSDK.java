package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK entry point: its version.
 */
public class KsAdSDK {
    public static String getSDKVersion() {
        return "3.3.40";
    }
}
