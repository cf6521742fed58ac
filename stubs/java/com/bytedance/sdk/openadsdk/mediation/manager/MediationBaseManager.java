package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the GroMore mediation state of one loaded ad. */
public interface MediationBaseManager {
    boolean isReady();

    /** The network, slot and price of the ad on show; null before it shows. */
    MediationAdEcpmInfo getShowEcpm();
}
