package com.bytedance.msdk.adapter.gdt.base.config;

import java.util.Map;

/**
 * Stand-in for the GroMore GDT adapter base's init configuration: the user's privacy switches.
 */
public class MediationInitConfig {
    public Map<String, Object> privacyConfig;

    public Map<String, Object> userPrivacyConfig() {
        return privacyConfig;
    }
}
