package ads.mediation.feed

import android.os.Bundle
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Show listener of a RewardVideoLoader ad: reports its show and first click, and tells the slot's
 * listener of the close (onAdShow), a video error (onError) and the reward (onRewardVerify).
 */
class RewardInteractionListener(private val ad: TTRewardVideoAd) : TTRewardVideoAd.RewardAdInteractionListener {
    private var sdkName = ""
    private var slotId = ""
    private var ecpm = ""
    private var clickReported = false

    override fun onAdShow() {
        ad.mediationManager?.showEcpm?.let {
            sdkName = it.sdkName
            slotId = it.slotId
            ecpm = it.ecpm
        }
        AdEventReporter.reportEvent(0, sdkName, slotId, "103568791", "jilivoid", ecpm, "iapp")
    }

    override fun onAdVideoBarClick() {
        if (clickReported) return
        AdEventReporter.reportEvent(1, sdkName, slotId, "103568791", "jilivoid", ecpm, "iapp")
        clickReported = true
    }

    override fun onAdClose() {
        RewardVideoLoader.listener?.onAdShow()
    }

    override fun onVideoError() {
        RewardVideoLoader.listener?.onError()
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (isRewardValid) RewardVideoLoader.listener?.onRewardVerify()
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }
}
