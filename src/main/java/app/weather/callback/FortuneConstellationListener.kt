/*
 * Handles a constellation choice from FortuneConstellationPopup by storing the chosen value in
 * fragment.currentDate. It then either shows a reward video or requests the fortune again. When
 * AppConfig.isFirstLaunch is set and the shared RewardVideoHelper ad is ready, the video is shown
 * with a FeedRewardListener. When the ad is not ready, a toast appears and the fortune is fetched.
 * Without isFirstLaunch the fortune is fetched at once, and the popup is dismissed on every path.
 */
package app.weather.callback

import android.util.Log
import app.util.ToastUtil
import app.ads.helper.AdViewHelper
import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.FeedRewardListener
import app.ads.callback.AppConfig
import com.nordevio.tianqi.view.fragment.WNZYFortuneFragment
import com.nordevio.tianqi.widget.FortuneConstellationPopup

class FortuneConstellationListener(
    val fragment: WNZYFortuneFragment
) : FortuneConstellationPopup.SelectListener {

    override fun onSelect(date: String) {
        date?.let { fragment.currentDate = it }
        if (AppConfig.isFirstLaunch) {
            val ad = RewardVideoHelper.rewardVideoAd
            // canShow stays false unless the ad and its mediationManager both exist and
            // AdViewHelper reports the ad ready.
            var canShow = false
            if (ad != null) {
                if (ad.mediationManager != null) {
                    canShow = AdViewHelper.isRewardVideoReady(RewardVideoHelper.rewardVideoAd)
                }
            }
            if (canShow) {
                // The !! throws if the fragment has no activity.
                val activity = fragment.activity!!
                if (AppConfig.isFirstLaunch) {
                    if (RewardVideoHelper.rewardVideoAd == null) {
                        Log.i(
                            "TTMediationSDK",
                            "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                        )
                    }
                    // rewardCount goes up before the second readiness check on the ad.
                    RewardVideoHelper.rewardCount++
                    val rewardAd = RewardVideoHelper.rewardVideoAd
                    if (rewardAd != null && rewardAd.mediationManager.isReady) {
                        rewardAd.setRewardAdInteractionListener(FeedRewardListener(rewardAd))
                        rewardAd.showRewardVideoAd(activity)
                    }
                }
            } else {
                ToastUtil.show("请稍后，正在切换星座")
                // The fortune is requested only in this branch and the non-first-launch branch,
                // never after a reward video is shown.
                fragment.requestFortune(fragment.currentDate, fragment.getDayKey(fragment.timeIndex))
            }
        } else {
            fragment.requestFortune(fragment.currentDate, fragment.getDayKey(fragment.timeIndex))
        }
        fragment.constellationPopup?.dismiss()
    }
}
