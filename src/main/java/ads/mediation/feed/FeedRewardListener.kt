package ads.mediation.feed

import android.os.Bundle
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Show listener of a RewardVideoHelper ad: reports its show and first click, and tells the slot's
 * listener of the close (onAdShow), a video error (onVideoComplete) and the reward
 * (onRewardVerify).
 */
class FeedRewardListener(private val ad: TTRewardVideoAd) : TTRewardVideoAd.RewardAdInteractionListener {
    private var clickReported = false

    override fun onAdShow() {
        ad.mediationManager?.showEcpm?.let {
            RewardVideoHelper.rewardSdkName = it.sdkName
            RewardVideoHelper.rewardSlotId = it.slotId
            RewardVideoHelper.rewardEcpm = it.ecpm
        }
        AdEventReporter.reportEvent(
            0, RewardVideoHelper.rewardSdkName, RewardVideoHelper.rewardSlotId, "103569647", "jilivoid",
            RewardVideoHelper.rewardEcpm, "iapp"
        )
    }

    override fun onAdVideoBarClick() {
        if (clickReported) return
        AdEventReporter.reportEvent(
            1, RewardVideoHelper.rewardSdkName, RewardVideoHelper.rewardSlotId, "103569647", "jilivoid",
            RewardVideoHelper.rewardEcpm, "iapp"
        )
        clickReported = true
    }

    override fun onAdClose() {
        RewardVideoHelper.rewardListener.onAdShow()
    }

    override fun onVideoError() {
        RewardVideoHelper.rewardListener.onVideoComplete()
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (isRewardValid) RewardVideoHelper.rewardListener.onRewardVerify()
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }
}
