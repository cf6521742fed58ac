/*
 * Handles RewardVideoLoader events for an AdsManager and logs them under owner.tag. Close, show
 * and error events dismiss the loading dialog and call onFinish. After that, onAdShow hands
 * control back through owner.onVideoClosed. onAdVideoBarClick dismisses the dialog and, when
 * AppConfig.isFirstLaunch is set, shows the loader's ad in owner.activity once its mediation
 * manager is ready. This listener writes no AdStateHolder state.
 */
package app.ads.callback

import ads.mediation.feed.RewardInteractionListener
import ads.mediation.feed.RewardVideoLoader
import app.ui.dialog.LoadingDialog
import app.ads.helper.AdViewHelper
import android.util.Log

/** 激励视频加载监听：关闭加载框，加载成功后展示广告 */
class RewardVideoAdListener(
    val owner: AdsManager,
    val dialog: LoadingDialog,
    val onFinish: () -> Unit
) : RewardVideoLoader.RewardVideoListener {

    override fun onAdClose() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "main jl onLoadError", "message", owner.tag, "main jl onLoadError")
        if (dialog.isShowing) dialog.dismiss()
        onFinish()
    }

    override fun onAdShow() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "main jl showVideoClosed", "message", owner.tag, "main jl showVideoClosed")
        if (dialog.isShowing) dialog.dismiss()
        onFinish()
        owner.onVideoClosed()
    }

    override fun onAdVideoBarClick() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "jl onLoadSuccess", "message", owner.tag, "jl onLoadSuccess")
        dialog.dismiss()
        val activity = owner.activity
        if (AppConfig.isFirstLaunch) {
            RewardVideoLoader.rewardVideoAd ?: run {
                Log.i(
                    "TTMediationSDK",
                    "请先加载广告或等待广告加载完毕后再调用show方法"
                )
            }
            // adType is incremented even when no ad is loaded.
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
    /**
     * Dismisses without the isShowing check that onAdClose and onAdShow use.
     */
    override fun onError() {
        dialog.dismiss()
        onFinish()
    }
}
