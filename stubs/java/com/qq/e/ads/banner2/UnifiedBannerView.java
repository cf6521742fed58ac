package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's banner view: loadAD() fills it with the placeholder; it reports its
 * exposure when it is attached to a window and a click when it is tapped.
 */
public class UnifiedBannerView extends FrameLayout implements IBidding, LADI {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;
    private int bidEcpm = -1;
    public int winPrice = -1;

    public UnifiedBannerView(Context context, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        AdError failure = GDTAdSdk.takeFailure();
        LiteAbstractAD.MAIN.post(() -> {
            if (failure != null) {
                listener.onNoAD(failure);
                return;
            }
            removeAllViews();
            addView(LiteAbstractAD.placeholder(getContext(), posId), new LayoutParams(-1, -2));
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !exposed && !destroyed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    public boolean isValid() {
        return loaded && !destroyed;
    }

    @Override
    public int getECPM() {
        return bidEcpm;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    @Override
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    @Override
    public void sendLossNotification(int price, int reason, String winner) {
        winPrice = -1;
    }
}
