package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK entry point. Nothing is fetched. */
public class TTAdSdk {

    /** The ad manager; its loaders answer through StandInAdNetwork. */
    public static TTAdManager getAdManager() {
        return StandInAdNetwork.MANAGER;
    }
}
