package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's splash ad: fetches a placeholder, shows it in a container for five
 * seconds (a tick each second), then dismisses itself.
 */
public class SplashAD extends LiteAbstractAD {
    private static final long SHOW_MILLIS = 5000;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdError failure = GDTAdSdk.takeFailure();
        MAIN.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
            } else {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            return;
        }
        shown = true;
        TextView view = placeholder(container.getContext(), posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MILLIS - 1000; left > 0; left -= 1000) {
            long millis = left;
            MAIN.postDelayed(() -> listener.onADTick(millis), SHOW_MILLIS - left);
        }
        MAIN.postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }

    /** No zoom-out (floating) view in the stand-in. */
    public Bitmap getZoomOutBitmap() {
        return null;
    }
}
