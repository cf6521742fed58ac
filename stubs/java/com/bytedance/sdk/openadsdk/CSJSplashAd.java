package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the Pangle (CSJ) SDK's splash ad. */
public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
