package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** Stand-in for the Pangle (CSJ) SDK's native ad. */
public interface TTNativeAd {
    MediationNativeManager getMediationManager();
}
