package app.ads.callback

import ads.mediation.feed.AdFlow
import ads.mediation.feed.FullScreenAdHolderCp1
import ads.mediation.feed.FullScreenAdHolderCp2
import ads.mediation.feed.FullScreenAdHolderCp4
import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.RewardVideoLoader
import android.app.Activity
import app.ui.dialog.LoadingDialog

/**
 * A screen's ad helper: preloads the tab cp full-screen ads, shows one of them when the screen
 * asks, and shows a reward video behind a loading dialog. tag names the screen in the logs.
 */
class AdsManager(val tag: String, val activity: Activity?) {
    val feedTag = tag

    /** Preloads cp1 to cp4, each only when it has no ready ad; their listeners only log. */
    fun loadAds() {
        val activity = activity ?: return
        if (!AppConfig.isFirstLaunch) return
        if (FullScreenAdHolderCp1.fullScreenAd?.mediationManager?.isReady != true) {
            FullScreenAdHolderCp1.activity = activity
            FullScreenAdHolderCp1.listener = TabCpAdListener(this)
            FullScreenAdHolderCp1.preload()
        }
        if (AdFlow.cachedAd?.mediationManager?.isReady != true) {
            AdFlow.activity = activity
            AdFlow.listener = TabCpCallback(this)
            AdFlow.initPreloading()
        }
        if (FullScreenAdHolderCp4.cachedAd?.mediationManager?.isReady != true) {
            FullScreenAdHolderCp4.activity = activity
            FullScreenAdHolderCp4.mListener = TabPageCallback(this)
            FullScreenAdHolderCp4.preloadAd()
        }
        if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager?.isReady != true) {
            FullScreenAdHolderCp2.activity = activity
            FullScreenAdHolderCp2.listener = TabCpPlainListener(this)
            FullScreenAdHolderCp2.preloadFullScreenAd()
        }
    }

    /** Shows cp1 now when it is ready, otherwise once it has loaded. */
    fun showAds() {
        val activity = activity ?: return
        FullScreenAdHolderCp1.activity = activity
        FullScreenAdHolderCp1.listener = TabCpListener(this)
        if (FullScreenAdHolderCp1.fullScreenAd?.mediationManager?.isReady == true) {
            FullScreenAdHolderCp1.show(activity)
        } else {
            FullScreenAdHolderCp1.preload()
        }
    }

    /** Shows cp4 now when it is ready, otherwise once it has loaded. */
    fun show() {
        val activity = activity ?: return
        FullScreenAdHolderCp4.activity = activity
        FullScreenAdHolderCp4.mListener = TabCp2Listener(this)
        if (FullScreenAdHolderCp4.cachedAd?.mediationManager?.isReady == true) {
            FullScreenAdHolderCp4.showAd(activity)
        } else {
            FullScreenAdHolderCp4.preloadAd()
        }
    }

    /** Shows cp3 now when it is ready, otherwise once it has loaded. */
    fun load() {
        val activity = activity ?: return
        AdFlow.activity = activity
        AdFlow.listener = TabCp2ShowListener(this)
        if (AdFlow.cachedAd?.mediationManager?.isReady == true) {
            AdFlow.showInterstitialFullAd(activity)
        } else {
            AdFlow.initPreloading()
        }
    }

    /** Shows cp2 now when it is ready, otherwise once it has loaded. */
    fun loadAd() {
        val activity = activity ?: return
        FullScreenAdHolderCp2.activity = activity
        FullScreenAdHolderCp2.listener = TabCp2PlainListener(this)
        if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager?.isReady == true) {
            FullScreenAdHolderCp2.showFullScreenAd(activity)
        } else {
            FullScreenAdHolderCp2.preloadFullScreenAd()
        }
    }

    /**
     * Shows the RewardVideoHelper reward video behind the loading dialog; callback runs when it
     * closes or fails. Without first launch, or without an activity, the dialog closes and callback
     * runs at once.
     */
    fun showWithLoading(dialog: LoadingDialog, callback: () -> Unit) {
        val activity = activity
        if (!AppConfig.isFirstLaunch || activity == null) {
            dialog.dismiss()
            return callback()
        }
        val listener = RewardVideoListener(this, dialog, callback)
        RewardVideoHelper.rewardListener = listener
        RewardVideoHelper.rewardActivity = activity
        dialog.show()
        if (RewardVideoHelper.rewardVideoAd?.mediationManager?.isReady == true) {
            listener.onAdLoad()
        } else {
            RewardVideoHelper.loadReward("")
        }
    }

    /** The same with the RewardVideoLoader reward video. */
    fun showRewardAd(dialog: LoadingDialog, callback: () -> Unit) {
        val activity = activity
        if (!AppConfig.isFirstLaunch || activity == null) {
            dialog.dismiss()
            return callback()
        }
        val listener = RewardVideoAdListener(this, dialog, callback)
        RewardVideoLoader.listener = listener
        RewardVideoLoader.activity = activity
        dialog.show()
        if (RewardVideoLoader.rewardVideoAd?.mediationManager?.isReady == true) {
            listener.onAdVideoBarClick()
        } else {
            RewardVideoLoader.loadRewardVideo("")
        }
    }

    /**
     * After the RewardVideoLoader video closed: preloads the RewardVideoHelper video unless one
     * is ready, at most every 5 s unless the last load failed.
     */
    fun onVideoClosed() {
        val activity = activity ?: return
        if (!AppConfig.isFirstLaunch) return
        RewardVideoHelper.rewardListener = ModeCallbackB()
        RewardVideoHelper.rewardActivity = activity
        val isReady = RewardVideoHelper.rewardVideoAd?.mediationManager?.isReady == true
        if (!isReady && (System.currentTimeMillis() - AdStateHolder.lastShowTimeA > 5000 || AdStateHolder.loadStateA == 2)) {
            RewardVideoHelper.loadReward("")
            AdStateHolder.loadStateA = 0
            AdStateHolder.lastShowTimeA = System.currentTimeMillis()
        }
    }
}
