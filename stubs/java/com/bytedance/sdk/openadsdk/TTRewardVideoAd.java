package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/** Stand-in for the Pangle (CSJ) SDK's reward video ad. */
public interface TTRewardVideoAd {
    MediationRewardManager getMediationManager();
}
