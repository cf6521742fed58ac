package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT SDK's full-screen interstitial ad: loads a placeholder and shows it over an activity. */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        AdError failure = GDTAdSdk.takeFailure();
        MAIN.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!isValid()) {
            return;
        }
        shown = true;
        showFullScreen(activity, posId, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }
}
