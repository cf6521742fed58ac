package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) SDK's ad request: which ad slot to load. */
public class AdSlot {
    private String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }
    }
}
