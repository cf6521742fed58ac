package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT SDK's status: the version of its built-in plugin and of the SDK.
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "4.0";
    }

    public static int getBuildInPluginVersion() {
        return 1;
    }
}
