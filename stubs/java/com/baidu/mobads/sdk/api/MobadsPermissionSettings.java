package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ads SDK's privacy switches (kept, not acted on: no ad network here). */
public class MobadsPermissionSettings {
    private static boolean readDeviceId;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }
}
