// Stand-in for XPopup's base popup (com.lxj.xpopup, not served): a full-window layer added over the
// activity's content, with a dimmed background; a tap outside the content or the back key closes it
// unless its PopupInfo says otherwise.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Builds the popup's own views; subclasses place their content here. */
    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null) return this;
        if (!created) {
            initPopupContent();
            created = true;
            onCreate();
        }
        setBackgroundColor(flag(popupInfo == null ? null : popupInfo.hasShadowBg) ? 0x99000000 : Color.TRANSPARENT);
        setClickable(true);
        setOnClickListener(v -> {
            if (flag(popupInfo == null ? null : popupInfo.dismissOnTouchOutside)) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && flag(popupInfo == null ? null : popupInfo.dismissOnBackPressed)) dismiss();
            return true;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    /** The activity the popup shows over, or null. */
    public Activity getActivity() {
        return activityOf(getContext());
    }

    private static boolean flag(Boolean value) {
        return value == null || value;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
