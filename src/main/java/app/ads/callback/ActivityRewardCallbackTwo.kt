/*
 * Handles reward-video events from RewardVideoLoader: onAdVideoBarClick sets loadStateB to 1 and
 * onError sets it to 2. onAdVideoBarClick dismisses the dialog and, when AppConfig.isFirstLaunch
 * is set, shows the loader's ad if its mediation manager is ready. onAdShow, like onAdClose and
 * onError, dismisses the dialog and calls onFinish. It then arms RewardVideoHelper with
 * ModeCallbackB and the activity and may load there, tracked through loadStateA and lastShowTimeA.
 */
package app.ads.callback

import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.RewardInteractionListener
import ads.mediation.feed.RewardVideoLoader
import app.ui.dialog.LoadingDialog
import app.ads.helper.AdViewHelper
import android.app.Activity
import android.util.Log

/**
 * 奖励回调（第二份）：激励视频加载完成 / 触发下一轮加载
 */
class ActivityRewardCallbackTwo(
    val tag: String,
    val dialog: LoadingDialog,
    val onFinish: () -> Unit,
    val activity: Activity?
) : RewardVideoLoader.RewardVideoListener {

    override fun onAdVideoBarClick() {
        AdViewHelper.logTwoPairs(tag, "tag", "jl onLoadSuccess", "message", tag, "jl onLoadSuccess")
        dialog.dismiss()
        AdStateHolder.loadStateB = 1
        val activity = activity
        if (AppConfig.isFirstLaunch) {
            RewardVideoLoader.rewardVideoAd ?: run { Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法") }
            // adType rises on every call made while isFirstLaunch is set, whether or not an ad is
            // held.
            RewardVideoLoader.adType++
            RewardVideoLoader.rewardVideoAd?.let {
                if (it.mediationManager.isReady) {
                    it.setRewardAdInteractionListener(RewardInteractionListener(it))
                    it.showRewardVideoAd(activity)
                }
            }
        }
    }

    override fun onRewardVerify() {}

    override fun onError() {
        dialog.dismiss()
        AdStateHolder.loadStateB = 2
        onFinish()
    }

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
            val callback = ModeCallbackB()
            RewardVideoHelper.rewardListener = callback
            RewardVideoHelper.rewardActivity = activity
            // Loading is skipped when RewardVideoHelper already holds an ad that its mediation
            // manager and isRewardVideoReady both accept.
            val isReady = RewardVideoHelper.rewardVideoAd != null &&
                    RewardVideoHelper.rewardVideoAd!!.mediationManager != null &&
                    AdViewHelper.isRewardVideoReady(RewardVideoHelper.rewardVideoAd)
            // With lastShowTimeA at 20000 and now 26000, the gap of 6000 exceeds 5000, so it
            // loads. At 23000 it loads only if loadStateA is 2.
            if (!isReady && (System.currentTimeMillis() - AdStateHolder.lastShowTimeA > 5000 || AdStateHolder.loadStateA == 2)) {
                RewardVideoHelper.loadReward("")
                // Setting the state to 0 and stamping the time makes a repeat onAdShow within 5000
                // ms skip loading until a state of 2 is recorded.
                AdStateHolder.loadStateA = 0
                AdStateHolder.lastShowTimeA = System.currentTimeMillis()
            }
        }
    }
}
