package com.bytedance.msdk.adapter.ks.base;

/**
 * Stand-in for the GroMore Kuaishou adapter base's ad loader: the bidding type that the mediation SDK
 * gives the loader (0: waterfall, 1: client bidding).
 */
public class MediationAdLoaderBaseFunction {
    public static final int CLIENT_BIDDING = 1;

    public int biddingType;

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isClientBidding() {
        return biddingType == CLIENT_BIDDING;
    }
}
