package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the Google ads SDK's internal logger (obfuscated name kept). */
public class zzbae {
    public static void zzc(String msg, Throwable throwable) {
        Log.e("Ads", msg, throwable);
    }
}
