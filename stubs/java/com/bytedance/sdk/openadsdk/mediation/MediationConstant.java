package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the Pangle mediation SDK's constants.
 */
public class MediationConstant {
    /** Whether a loaded ad can be shown. */
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }

    /** Why a bid lost. */
    public enum BiddingLossReason {
        PRICE_LOWER,
        LOSS_OTHER_REASON,
        STRATEGY_PRIVATE
    }
}
