/*
 * Handles reward-video events for one loading dialog and one completion callback. Show, close and
 * complete each dismiss the dialog and invoke callback, so callback can run more than once for one
 * ad. On the first launch, a load event shows RewardVideoHelper's ad on the host activity. On the
 * first launch, a show event also preloads through RewardVideoLoader when that loader holds no
 * ready ad.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedRewardListener
import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.RewardVideoLoader
import app.ui.dialog.LoadingDialog
import android.util.Log

class RewardVideoListener(private val host: AdsManager, private val dialog: LoadingDialog, private val callback: () -> Unit) : RewardVideoHelper.ModeSetter{
    override fun onRewardVerify() {
    }
    override fun onAdShow() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "main jl showVideoClosed", "message", host.tag, "main jl showVideoClosed")
        if(dialog.isShowing){
            dialog.dismiss()
        }
        callback()
        host.let {
            val activity=it.activity
            if(AppConfig.isFirstLaunch&&activity!=null){
                val listener=ModeCallbackA()
                // The loader's listener and activity are set before loadRewardVideo below, so the
                // preload result reaches the new ModeCallbackA.
                RewardVideoLoader.listener=listener
                RewardVideoLoader.activity=activity
                val ad=RewardVideoLoader.rewardVideoAd
                // Stays false when the loader has no ad or the ad has no mediationManager, so
                // either case triggers the preload.
                var isReady=false
                if(ad!=null){
                    if(ad.mediationManager!=null){
                        isReady=AdViewHelper.isRewardVideoReady(RewardVideoLoader.rewardVideoAd)
                    }
                }
                // 没有可用的激励视频时预加载
                if(!isReady){
                    Log.i("lzyads", "预加载激励视频")
                    RewardVideoLoader.loadRewardVideo("")
                }
            }
        }
    }

    override fun onAdClose() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "main jl onLoadError", "message", host.tag, "main jl onLoadError")
        if(dialog.isShowing){
            dialog.dismiss()
        }
        callback()
    }

    override fun onAdLoad() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "jl onLoadSuccess", "message", host.tag, "jl onLoadSuccess")
        dialog.dismiss()
        val activity=host.activity!!
        if(AppConfig.isFirstLaunch){
            if(RewardVideoHelper.rewardVideoAd==null){
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
            }
            // The count goes up even when no ad is present or ready, because the log above does
            // not return.
            RewardVideoHelper.rewardCount++
            val ad=RewardVideoHelper.rewardVideoAd
            // Only a ready ad gets a FeedRewardListener and is shown; otherwise the load ends with
            // just the dialog closed.
            if(ad!=null&&ad.mediationManager.isReady){
                ad.setRewardAdInteractionListener(FeedRewardListener(ad))
                ad.showRewardVideoAd(activity)
            }
        }
    }

    override fun onVideoComplete() {
        dialog.dismiss()
        callback()
    }

}
