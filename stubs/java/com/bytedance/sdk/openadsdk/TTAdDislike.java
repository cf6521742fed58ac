package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) SDK's "not interested" (close) choice on an ad. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
