package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

import java.util.function.Function;

/**
 * Stand-in for the Pangle SDK's bridge of the app's dislike callback (obfuscated name kept): call
 * 270034 is the dialog shown, 270035 a reason selected (key 0 its position, key 1 its text), 270036
 * the dialog cancelled.
 */
public class b implements Function<SparseArray<Object>, Object> {
    private final IMediationDislikeCallback callback;

    public b(IMediationDislikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(SparseArray<Object> values) {
        Object code = values.get(-99999987);
        if (callback == null || !(code instanceof Integer)) {
            return null;
        }
        switch ((Integer) code) {
            case 270034:
                callback.onShow();
                break;
            case 270035:
                Object position = values.get(0);
                callback.onSelected(position instanceof Integer ? (Integer) position : -1, (String) values.get(1));
                break;
            case 270036:
                callback.onCancel();
                break;
            default:
                break;
        }
        return null;
    }
}
