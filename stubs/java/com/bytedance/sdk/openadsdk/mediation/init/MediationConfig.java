package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Stand-in for the Pangle mediation SDK's configuration and its builder.
 */
public class MediationConfig {
    public MediationConfigUserInfoForSegment userInfoForSegment;

    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            config.userInfoForSegment = userInfo;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
