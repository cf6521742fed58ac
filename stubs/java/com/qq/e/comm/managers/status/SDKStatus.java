package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT SDK's status: the version of its built-in plugin.
 */
public class SDKStatus {
    public static int getBuildInPluginVersion() {
        return 1;
    }
}
