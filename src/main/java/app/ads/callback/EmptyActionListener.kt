/*
 * Implements the reward video listener with every callback left empty, for callers that need a
 * listener but ignore its events.
 */
package app.ads.callback

import ads.mediation.feed.RewardVideoLoader

class EmptyActionListener : RewardVideoLoader.RewardVideoListener {
    override fun onRewardVerify() {
    }

    override fun onAdClose() {
    }

    override fun onAdShow() {
    }

    override fun onAdVideoBarClick() {
    }

    override fun onError() {
    }
}
