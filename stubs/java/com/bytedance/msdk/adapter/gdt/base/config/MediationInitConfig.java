package com.bytedance.msdk.adapter.gdt.base.config;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the GroMore GDT adapter base's init configuration: the network's app id, the
 * context and the user's privacy switches.
 */
public class MediationInitConfig {
    public Context context;
    public String appId;
    public Map<String, Object> privacyConfig;

    public Map<String, Object> userPrivacyConfig() {
        return privacyConfig;
    }

    public String getAppId() {
        return appId;
    }
}
