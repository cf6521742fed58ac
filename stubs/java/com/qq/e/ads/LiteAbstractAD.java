package com.qq.e.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GDT SDK's base of its full-screen and splash ads: validity, price and bidding
 * outcome, and the plain placeholder that each ad shows in place of the network's creative.
 */
public abstract class LiteAbstractAD implements LADI, IBidding {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String posId;
    protected boolean loaded;
    protected boolean shown;
    protected boolean destroyed;
    protected int bidEcpm = -1;
    public int winPrice = -1;
    protected final Map<String, Object> extraInfo = new HashMap<>();

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    @Override
    public boolean isValid() {
        return loaded && !shown && !destroyed;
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

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The placeholder creative: a coloured panel that names the network and the slot. */
    public static TextView placeholder(Context context, String posId) {
        TextView view = new TextView(context);
        view.setText("GDT ad " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        return view;
    }

    /** Shows the placeholder over the activity as a full-screen ad; closing it ends the ad. */
    public static Dialog showFullScreen(Activity activity, String posId, Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, posId);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
