package app.ads.callback

import app.common.util.log.AdViewHelper
import app.ads.core.mediation.RewardVideoAdHolder
import app.ads.core.mediation.RewardVideoInteractionHandler
import ads.mediation.feed.RewardVideoLoader
import app.ui.dialog.LoadingDialog
import android.util.Log

/**
 * Dismisses the loading dialog and runs callback on close, load error or dismiss; the reward ad is
 * shown only on first launch.
 */
class RewardVideoListener(private val host: TabCpHost, private val dialog: LoadingDialog, private val callback: () -> Unit) : RewardVideoAdHolder.ModeSetter{
    override fun onSkip() {
    }
    override fun onVideoClosed() {
        AdViewHelper.log(host.tag, "tag", "main jl showVideoClosed", "message", host.tag, "main jl showVideoClosed")
        if(dialog.isShowing){
            dialog.dismiss()
        }
        callback()
        host.let {
            val activity=it.hostActivity
            // Preloading the next reward ad happens only on first launch and while an activity is
            // still available.
            if(AppConfig.isFirstLaunch&&activity!=null){
                val listener=RewardPreloadListener()
                // The loader keeps the listener and activity, and they are set before load so its
                // callbacks can use them.
                RewardVideoLoader.listener=listener
                RewardVideoLoader.activity=activity
                val ad=RewardVideoLoader.rewardAd
                var isReady=false
                if(ad!=null){
                    if(ad.mediationManager!=null){
                        isReady=AdViewHelper.isRewardAdReady(RewardVideoLoader.rewardAd)
                    }
                }
                // 没有可用的激励视频时预加载
                if(!isReady){
                    Log.i("lzyads", "预加载激励视频")
                    // A reward ad that is missing or not ready triggers a fresh load.
                    RewardVideoLoader.load("")
                }
            }
        }
    }

    override fun onLoadError() {
        AdViewHelper.log(host.tag, "tag", "main jl onLoadError", "message", host.tag, "main jl onLoadError")
        if(dialog.isShowing){
            dialog.dismiss()
        }
        callback()
    }

    override fun onLoadSuccess() {
        AdViewHelper.log(host.tag, "tag", "jl onLoadSuccess", "message", host.tag, "jl onLoadSuccess")
        dialog.dismiss()
        // Throws if the host has already lost its activity when loading finishes.
        val activity=host.activity!!
        if(AppConfig.isFirstLaunch){
            if(RewardVideoAdHolder.rewardAd==null){
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
            }
            // showCount increases even when rewardAd is null and nothing gets shown.
            RewardVideoAdHolder.showCount++
            val ad=RewardVideoAdHolder.rewardAd
            if(ad!=null&&ad.mediationManager.isReady){
                ad.setRewardAdInteractionListener(RewardVideoInteractionHandler(ad))
                ad.showRewardVideoAd(activity)
            }
        }
    }

    override fun onDismiss() {
        dialog.dismiss()
        callback()
    }

}
