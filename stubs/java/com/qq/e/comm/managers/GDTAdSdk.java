package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT (Tencent ads) SDK's entry point. No ad network is reached: the SDK starts
 * once it has an app id, and its ads are local placeholders. A load fails only after a test's own
 * {@link #failNextLoad} call.
 */
public class GDTAdSdk {
    private static String appId;
    private static AdError nextFailure;

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        String id = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk: no app id, call initWithoutStart first"));
            } else {
                listener.onStartSuccess();
            }
        });
    }

    /** The next ad load answers with this error instead of an ad (tests only). */
    public static void failNextLoad(AdError error) {
        nextFailure = error;
    }

    /** The failure a load must answer with, if a test asked for one; it is used once. */
    public static AdError takeFailure() {
        AdError error = nextFailure;
        nextFailure = null;
        return error;
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
