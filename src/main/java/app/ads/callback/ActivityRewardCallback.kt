/*
 * Reacts to reward-video events from RewardVideoHelper. Most events dismiss the loading dialog and
 * call onFinish. onAdLoad sets loadStateA to 1 and, when AppConfig.isFirstLaunch is set, shows the
 * helper's ad once its mediation manager is ready; onVideoComplete sets loadStateA to 2. onAdShow
 * then arms RewardVideoLoader with ModeCallbackA and the activity and may start a load there, so
 * AdStateHolder tracks both loaders.
 */
package app.ads.callback

import ads.mediation.feed.FeedRewardListener
import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.RewardVideoLoader
import app.ui.dialog.LoadingDialog
import app.ads.helper.AdViewHelper
import android.app.Activity
import android.util.Log

class ActivityRewardCallback(
    val tag: String,
    val dialog: LoadingDialog,
    val onFinish: () -> Unit,
    val activity: Activity?
) : RewardVideoHelper.ModeSetter {

    override fun onAdLoad() {
        AdViewHelper.logTwoPairs(tag, "tag", "jl onLoadSuccess", "message", tag, "jl onLoadSuccess")
        dialog.dismiss()
        AdStateHolder.loadStateA = 1
        val activity = activity
        if (AppConfig.isFirstLaunch) {
            RewardVideoHelper.rewardVideoAd ?: run { Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法") }
            // The counter rises even when no ad is held, because the null check above only logs.
            RewardVideoHelper.rewardCount++
            RewardVideoHelper.rewardVideoAd?.let {
                if (it.mediationManager.isReady) {
                    it.setRewardAdInteractionListener(FeedRewardListener(it))
                    it.showRewardVideoAd(activity)
                }
            }
        }
    }

    override fun onVideoComplete() {
        dialog.dismiss()
        AdStateHolder.loadStateA = 2
        onFinish()
    }

    override fun onRewardVerify() {}

    override fun onAdClose() {
        AdViewHelper.logTwoPairs(tag, "tag", "main jl onLoadError", "message", tag, "main jl onLoadError")
        if (dialog.isShowing) dialog.dismiss()
        onFinish()
    }

    override fun onAdShow() {
        AdViewHelper.logTwoPairs(tag, "tag", "main jl showVideoClosed", "message", tag, "main jl showVideoClosed")
        if (dialog.isShowing) dialog.dismiss()
        onFinish()
        val activity = activity
        if (AppConfig.isFirstLaunch && activity != null) {
            val callback = ModeCallbackA()
            RewardVideoLoader.listener = callback
            RewardVideoLoader.activity = activity
            // When the loader already holds an ad that its mediation manager and
            // isRewardVideoReady accept, no new load starts.
            val isReady = RewardVideoLoader.rewardVideoAd != null &&
                    RewardVideoLoader.rewardVideoAd!!.mediationManager != null &&
                    AdViewHelper.isRewardVideoReady(RewardVideoLoader.rewardVideoAd)
            // Either a gap over 5000 ms or a state of 2 allows a load. With lastShowTimeB at 10000
            // and now 14000, the gap is 4000, so it loads only if loadStateB is 2. At 16000 it
            // loads regardless.
            if (!isReady && (System.currentTimeMillis() - AdStateHolder.lastShowTimeB > 5000 || AdStateHolder.loadStateB == 2)) {
                RewardVideoLoader.loadRewardVideo("")
                AdStateHolder.loadStateB = 0
                AdStateHolder.lastShowTimeB = System.currentTimeMillis()
            }
        }
    }
}
