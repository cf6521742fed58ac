package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

/** Stand-in for the GroMore Kuaishou adapter's log helper. */
public class MediationApiLog {
    public static void i(String msg) {
        Log.i("TTMediationSDK", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
