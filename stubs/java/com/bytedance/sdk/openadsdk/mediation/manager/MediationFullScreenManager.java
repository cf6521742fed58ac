package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the GroMore mediation state of a full-screen video ad. */
public interface MediationFullScreenManager extends MediationBaseManager {
}
