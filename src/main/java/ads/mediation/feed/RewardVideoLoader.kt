/*
 * Holds shared reward-video state in a process-wide singleton and preloads a rewarded video
 * through the TTAdSdk ad manager. A load builds a slot from fixed values plus the caller's
 * scenario id, hands it to the SDK with a new RewardVideoAdListener, and reports an event.
 * RewardVideoListener declares the callbacks a caller can implement.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * The singleton keeps an Activity in a static field, so this lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object RewardVideoLoader {

    var retryCount = 0
    var rewardVideoAd: TTRewardVideoAd? = null
    var rewardName = ""
    var userId = ""
    var codeId = ""
    /**
     * Passed to createAdNative on every load, so set it before calling loadRewardVideo.
     */
    var activity: Activity? = null
    var isLoading = false
    var listener: RewardVideoListener? = null
    var adType = 0
    /**
     * 预加载激励广告
     */
    fun loadRewardVideo(scenarioId: String) {
        // Loading happens only while AppConfig.isFirstLaunch is true; otherwise the call returns
        // before any state changes.
        if (!AppConfig.isFirstLaunch) return
        Log.e("TTMediationSDK", "激励预加载！")
        // Each load starts with isLoading reset to false.
        isLoading = false
        val reward_amount = 2000
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("103568791")
            .setUserID("rewardTestId")
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot
                    .Builder()
                    .setRewardAmount(reward_amount)
                    .setRewardName("rewardname")
                    .setBidNotify(true)
                    .setScenarioId(scenarioId)
                    .build()
            )
            .build()

        // Each call passes a fresh RewardVideoAdListener instance.
        mTTAdNative.loadRewardVideoAd(adSlot, RewardVideoAdListener())
        // The event is reported right after the load request is issued, without waiting for the
        // listener's outcome.
        AdEventReporter.reportEvent(
            2,
            "GroMore",
            "",
            "103568791",
            "jilivoid",
            "",
            "iapp"
        )
    }

    /**
     * The slot's listener: onAdVideoBarClick when the ad is ready, onAdClose when the load failed,
     * onAdShow when the shown ad closed, onError on a video error, onRewardVerify on the reward.
     */
    interface RewardVideoListener {
        fun onAdShow()

        fun onAdVideoBarClick()

        fun onAdClose()
        fun onError()

        fun onRewardVerify()

    }


}
