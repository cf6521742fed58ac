package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the Pangle mediation SDK's constants.
 */
public class MediationConstant {
    /** Why a bid lost. */
    public enum BiddingLossReason {
        PRICE_LOWER,
        LOSS_OTHER_REASON,
        STRATEGY_PRIVATE
    }
}
