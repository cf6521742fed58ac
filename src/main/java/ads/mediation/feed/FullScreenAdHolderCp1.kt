/*
 * Loads and shows a full-screen video ad for one fixed slot, keeping the ad, the activity and the
 * last show's network, slot and eCPM in shared singleton state. preload works only when
 * AppConfig.isFirstLaunch is set and passes load results to GdtAdWrapper. show checks the stored
 * ad and its readiness, attaches an interaction listener, then displays the ad. That listener
 * records the show data, reports show and click events and counts shows in shared preferences, so
 * every fifth close runs ClosePromptAction. activity must be set before preload, and listener
 * before show.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import app.ads.callback.ClosePromptAction
import app.ads.callback.PrefsHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

@SuppressLint("StaticFieldLeak")
object FullScreenAdHolderCp1 {
    /**
     * Passed to createAdNative in preload, so it must be assigned before preload runs.
     */
    var activity: Activity? = null
    var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * These three are filled in onAdShow and reused by the show and click reports; if no eCPM is
     * available they keep the previous ad's values.
     */
    var showSdkName: String = ""
    var showSlotId: String = ""
    var showEcpm: String = ""
    /**
     * Incremented on every show call, including calls where no ad is displayed.
     */
    var showCount = 0
    /**
     * Holds the showCount at the last reported click, so a click is reported at most once per show
     * call.
     */
    var lastShownCount = 0
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var listener: FullScreenListener


    /**
     * Cleared at the start of each preload.
     */
    var isPreloadReady = false

    fun preload() {
        Log.i("TTMediationSDK", "initPreloading cp1")

        isPreloadReady = false

        val slotId = "103568982"
        if (AppConfig.isFirstLaunch) {
            val cpl = MediationAdSlot.Builder()
                .setMuted(false)
                .setVolume(0.7f)
                .setUseSurfaceView(true)
                .setBidNotify(true)
                .setScenarioId("scenarioid")
                .setSplashShakeButton(true)
                .setSplashPreLoad(true)
                .setRewardName("rewardname")
                .setRewardAmount(500)
                .setAllowShowCloseBtn(true)
                .build()
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(
                    AdSlot.Builder()
                        .setCodeId(slotId)
                        .setOrientation(1)
                        .setUserID("user123")
                        .setMediationAdSlot(cpl).build(),
                    GdtAdWrapper()
                )
            AdEventReporter.reportEvent(2, "GroMore", "", slotId, "chaping", "", "iapp")
        }
    }

    fun show(activity: Activity) {
        // When no ad is stored this only notifies the listener; execution continues, so showCount
        // still increments and the let block below is skipped.
        if (fullScreenAd == null) {
            listener.onNotReady()
            Log.i(
                "TTMediationSDK",
                "请先加载广告或等待广告加载完毕后再调用show方法"
            )
        }
        showCount++
        fullScreenAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        val mediationManager = ad.mediationManager
                        if (mediationManager != null) {
                            val ecpm = mediationManager.showEcpm
                            if (ecpm != null) {
                                Log.i(
                                    "TTMediationSDK",
                                    "GMCPAdUtils onAdShow CPN1  ecpm:" + ecpm.ecpm + "  sdkName:" + ecpm.sdkName + "   slotId:" + ecpm.slotId
                                )
                                showSdkName = ecpm.sdkName
                                showSlotId = ecpm.slotId
                                showEcpm = ecpm.ecpm
                            }

                        }
                        // Event type 0 marks a show; it uses the saved fields, so a null eCPM
                        // repeats the previous show's data.
                        AdEventReporter.reportEvent(0, showSdkName, showSlotId, "103568982", "chaping", showEcpm, "iapp")

                        Log.e("TTMediationSDK", " showInterstitialFullAd  CpN1  onAdShow")

                        val prefs = PrefsHolder.prefs
                        // Counts each show in persistent preferences, so the count survives
                        // restarts and feeds the close check below.
                        val count = prefs.getInt("cp_event_count", 0)
                        prefs.edit().putInt("cp_event_count", count + 1).apply()
                    }

                    override fun onAdClose() {
                        listener.onClosed()
                        Log.e("TTMediationSDK", "GMCPAdUtils CpN1 onAdClose")
                        val prefs = PrefsHolder.prefs
                        val currentCount = prefs.getInt("cp_event_count", 0)
                        // Here activity is show's parameter, which shadows the object's activity
                        // field.
                        val onAdCloseAction = ClosePromptAction(activity)

                        // Every five shown ads trigger the close action once
                        if (currentCount >= 5) {
                            // Subtracting 5 instead of resetting keeps the surplus: a count of 7
                            // becomes 2, so the next action comes after three more shows.
                            prefs.edit().putInt("cp_event_count", currentCount - 5).apply()
                            onAdCloseAction.invoke()
                        }
                    }

                    override fun onAdVideoBarClick() {
                        Log.e("TTMediationSDK", "GMCPAdUtils CpN1 onAdVideoBarClick")
                        // With showCount 3, the first click reports and sets lastShownCount to 3;
                        // later clicks are skipped until show runs again.
                        if (lastShownCount != showCount) {
                            AdEventReporter.reportEvent(1, showSdkName, showSlotId, "103568982", "chaping", showEcpm, "iapp")
                            lastShownCount = showCount
                        }

                    }

                    override fun onSkippedVideo() {
                        Log.e("TTMediationSDK", "GMCPAdUtils CpN1 onSkippedVideo")
                    }

                    override fun onVideoComplete() {
                        Log.e("TTMediationSDK", "GMCPAdUtils CpN1 onVideoComplete")
                    }
                })
                ad.showFullScreenVideoAd(activity)
            } else {
                listener.onNotReady()
                Log.i("TTMediationSDK", "GMCPAdUtils CpN1 is not ready")
            }
        }


    }

    /**
     * show calls onNotReady, and the interaction listener calls onClosed.
     */
    interface FullScreenListener {
        fun onNotReady()
        fun onClosed()
        fun onError()
        fun onSuccess()
    }

}
