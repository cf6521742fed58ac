package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the GroMore mediation state of a feed (native) ad. */
public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
