package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Load listener of the RewardVideoLoader slot: keeps the ad, then tells the slot's listener that
 * it loaded (onAdVideoBarClick) or failed (onAdClose), the callbacks its listeners take so.
 */
class RewardVideoAdListener : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String?) {
        Log.i("TTMediationSDK", "reward onError code = $code msg = $message")
        RewardVideoLoader.listener?.onAdClose()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        RewardVideoLoader.rewardVideoAd = ad
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        RewardVideoLoader.rewardVideoAd = ad
    }

    override fun onRewardVideoCached() {
        RewardVideoLoader.listener?.onAdVideoBarClick()
        AdEventReporter.reportEvent(3, "GroMore", "", "103568791", "jilivoid", "", "iapp")
    }
}
