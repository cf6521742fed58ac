package com.kwad.sdk.core.d;

import android.util.Log;

/** Stand-in for the Kuaishou SDK's internal logger (obfuscated name kept). */
public class c {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
