package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT SDK's package constants. The plugin XOR key is key material of the SDK and not
 * part of this build: the stand-in has no key, so the plugin asset is copied unchanged.
 */
public class CustomPkgConstants {
    public static String getAssetPluginXorKey() {
        return "";
    }
}
