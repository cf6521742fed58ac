package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (CSJ) ad SDK entry point: init keeps the configuration, start reports
 * success, and the ad manager's loaders answer through StandInAdNetwork. Nothing is fetched.
 */
public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return StandInAdNetwork.MANAGER;
    }
}
