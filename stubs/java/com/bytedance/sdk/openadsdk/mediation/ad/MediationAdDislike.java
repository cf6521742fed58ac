package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the Pangle mediation SDK's dislike dialog of an ad. */
public interface MediationAdDislike {
    void setDislikeCallback(IMediationDislikeCallback callback);

    void showDislikeDialog();
}
