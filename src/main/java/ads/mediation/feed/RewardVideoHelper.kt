/*
 * Loads a rewarded video for one fixed slot and keeps the result in singleton state. It reports
 * progress through rewardListener. loadReward works only when AppConfig.isFirstLaunch is set: it
 * clears isRewardReady, starts the load with the given scenario id and reports event type 2.
 * LoadListener then stores the returned ad and, once the ad is cached, sets isRewardReady, calls
 * onAdLoad and reports event type 3. rewardActivity and rewardListener must be assigned before
 * loadReward.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

@SuppressLint("StaticFieldLeak")
object RewardVideoHelper {
    /**
     * These hold the reward slot's network, slot and eCPM.
     */
    var rewardSdkName: String = ""
    var rewardSlotId: String = ""
    var rewardEcpm: String = ""
    var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * False from the start of each load until the no-argument cache callback fires.
     */
    var isRewardReady = false
    var rewardActivity: Activity? = null
    var rewardCount: Int = 0
    var rewardLoadCount: Int = 0
    /**
     * lateinit, so a load callback that arrives before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rewardListener: ModeSetter

    fun loadReward(scenarioId: String) {
        if (AppConfig.isFirstLaunch) {
            Log.e("TTMediationSDK", "激励预加载！")
            isRewardReady = false
            val slotId = "103569647"
            TTAdSdk.getAdManager().createAdNative(rewardActivity)
                .loadRewardVideoAd(
                    AdSlot.Builder()
                        .setCodeId(slotId)
                        .setUserID("rewardTestId")
                        .setOrientation(1)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setRewardAmount(2000)
                                .setRewardName("rewardname")
                                .setBidNotify(true)
                                .setScenarioId(scenarioId)
                                .build()
                        )
                        .build(),
                    LoadListener()
                )

            AdEventReporter.reportEvent(2, "GroMore", "", slotId, "jilivoid", "", "iapp")
        }
    }

    /**
     * The slot's listener: onAdLoad when the ad is ready, onAdClose when the load failed, onAdShow
     * when the shown ad closed, onVideoComplete on a video error, onRewardVerify on the reward.
     */
    interface ModeSetter {
        fun onAdLoad()
        fun onAdShow()
        fun onAdClose()
        fun onRewardVerify()
        fun onVideoComplete()
    }

    /** Load listener of this slot: keeps the ad, then tells rewardListener. */
    class LoadListener : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
            Log.i("TTMediationSDK", "reward onError code = $code msg = $message")
            rewardListener.onAdClose()
        }

        /**
         * Both of these single-argument callbacks only store the ad, which may be null, and
         * neither marks it ready.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            rewardVideoAd = ad
        }

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            rewardVideoAd = ad
        }

        /**
         * Only this no-argument cache callback flags readiness and notifies the listener, so a
         * caller should wait for onAdLoad before showing.
         */
        override fun onRewardVideoCached() {
            isRewardReady = true
            rewardListener.onAdLoad()
            AdEventReporter.reportEvent(3, "GroMore", "", "103569647", "jilivoid", "", "iapp")
        }
    }
}
