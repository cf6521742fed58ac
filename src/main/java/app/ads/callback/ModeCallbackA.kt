package app.ads.callback

import ads.mediation.feed.RewardVideoLoader

/** Preload listener of the RewardVideoLoader video: keeps its load state (B) for the throttle. */
class ModeCallbackA : RewardVideoLoader.RewardVideoListener {
    override fun onAdVideoBarClick() {
        AdStateHolder.loadStateB = 1
    }

    override fun onAdClose() {
        AdStateHolder.loadStateB = 2
    }

    override fun onAdShow() {
    }

    override fun onError() {
    }

    override fun onRewardVerify() {
    }
}
