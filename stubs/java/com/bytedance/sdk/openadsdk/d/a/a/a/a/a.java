package com.bytedance.sdk.openadsdk.d.a.a.a.a;

import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

/**
 * Stand-in for the Pangle SDK's bridge of a play-again condition callback (obfuscated name kept):
 * the app's answer goes back through the function as call 122102 with the Bundle under key 0.
 */
public class a implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Function<SparseArray<Object>, Object> function;

    public a(Function<SparseArray<Object>, Object> function) {
        this.function = function;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        if (function == null) {
            return;
        }
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, 122102);
        values.put(-99999985, Void.class);
        values.put(0, bundle);
        function.apply(values);
    }
}
