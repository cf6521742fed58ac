package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle (CSJ) SDK's ad manager. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
