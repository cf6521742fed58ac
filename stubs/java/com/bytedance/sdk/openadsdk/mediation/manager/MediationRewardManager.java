package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the GroMore mediation state of a reward video ad. */
public interface MediationRewardManager extends MediationBaseManager {
}
