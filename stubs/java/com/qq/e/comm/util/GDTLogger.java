package com.qq.e.comm.util;

import android.util.Log;

/**
 * Stand-in for the GDT SDK's logger.
 */
public class GDTLogger {
    private static final String TAG = "gdt_ad_mob";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
