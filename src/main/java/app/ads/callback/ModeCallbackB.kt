package app.ads.callback

import ads.mediation.feed.RewardVideoHelper

/** Preload listener of the RewardVideoHelper video: keeps its load state (A) for the throttle. */
class ModeCallbackB : RewardVideoHelper.ModeSetter {
    override fun onAdLoad() {
        AdStateHolder.loadStateA = 1
    }

    override fun onAdClose() {
        AdStateHolder.loadStateA = 2
    }

    override fun onAdShow() {
    }

    override fun onRewardVerify() {
    }

    override fun onVideoComplete() {
    }
}
