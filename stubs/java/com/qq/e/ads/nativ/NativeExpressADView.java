package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GDT SDK's native express ad view: render() fills it with the placeholder; it
 * reports its exposure when it is attached to a window and a click when it is tapped.
 */
public class NativeExpressADView extends FrameLayout implements IBidding, LADI {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean exposed;
    private boolean destroyed;
    private int bidEcpm = -1;
    public int winPrice = -1;

    public NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        extraInfo.put("request_id", UUID.randomUUID().toString());
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public String getTitle() {
                return "GDT ad";
            }

            @Override
            public String getDesc() {
                return "GDT ad " + posId;
            }

            @Override
            public int getECPM() {
                return bidEcpm;
            }

            @Override
            public String getECPMLevel() {
                return null;
            }
        };
    }

    /** The placeholder plays no video, so the media listener is never called. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        if (destroyed) {
            LiteAbstractAD.MAIN.post(() -> listener.onRenderFail(this));
            return;
        }
        if (getChildCount() == 0) {
            addView(LiteAbstractAD.placeholder(getContext(), posId), new LayoutParams(-1, -2));
        }
        LiteAbstractAD.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && !destroyed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean isValid() {
        return !destroyed;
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
