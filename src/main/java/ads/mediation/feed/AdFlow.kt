/*
 * Loads and shows one full-screen interstitial through the mediation SDK, keeping the loaded ad,
 * the host activity and the outside listener in shared object state. initPreloading starts a load
 * only on first launch and hands the results to CpAdListener. showInterstitialFullAd then attaches
 * interaction callbacks to the cached ad and shows it if the mediation manager reports it ready.
 * Those callbacks record the winning network's name, slot and eCPM for event reports, and allow
 * one click report per show call. They also count shows in shared preferences so that each close
 * after five counted shows triggers ClosePromptAction.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.ClosePromptAction
import app.ads.callback.PrefsHolder
import app.ads.callback.AppConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

@SuppressLint("StaticFieldLeak")
object AdFlow {

    /**
     *======================= CP1 插屏全屏管理类 =======================
     *
     */
    /**
     * 回调接口，由外部进行实现
     */
    lateinit var listener: AdFlowListener

    /**
     * 全屏视频缓存
     */
    var cachedAd: TTFullScreenVideoAd? = null

    /**
     * 必须在Activity上下文中使用
     */
    lateinit var activity: Activity

    /**
     * Reset to false by initPreloading; nothing in this object reads it.
     */
    var showOnCached: Boolean = false
    /**
     * Incremented on every showInterstitialFullAd call, including calls that end in onNotReady;
     * clickMark is compared against it.
     */
    var showCount = 0
    /**
     * Holds the showCount value at the last reported click, so repeated clicks during one show are
     * reported only once.
     */
    var clickMark = 0
    /**
     * Filled in onAdShow from the mediation manager's show eCPM. If that is null, the values from
     * an earlier show, or empty strings, go into the show and click reports.
     */
    var showSdkName = ""
    var showSlotId = ""
    var showEcpm = ""


    /**
     * CP1广告缓存
     */
    fun initPreloading() {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils initPreloading cp1")
        showOnCached = false
        // The load and its report run only when AppConfig.isFirstLaunch is true; otherwise this
        // call only clears showOnCached.
        if (AppConfig.isFirstLaunch) {
            // The activity field must be assigned before this call, because createAdNative reads
            // it and reading an unset lateinit property throws.
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                AdSlot.Builder().setCodeId("103568981").setOrientation(TTAdConstant.VERTICAL)
                    .setUserID("user123")
                    .setMediationAdSlot(
                        MediationAdSlot.Builder().setMuted(false).setVolume(0.7f)
                            .setUseSurfaceView(true).setBidNotify(true).setScenarioId("scenarioid")
                            .setSplashShakeButton(true)
                            .setSplashPreLoad(true).setRewardName("rewardname").setRewardAmount(500)
                            .setAllowShowCloseBtn(true)
                            .build()
                    ).build(), CpAdListener()
            )
            // Reports event code 2 for the load request, with a fixed network label and empty slot
            // and eCPM.
            AdEventReporter.reportEvent(
                2, "GroMore", "", "103568981", "chaping", "", "iapp"
            )
        }

    }

    fun showInterstitialFullAd(activity: Activity) {
        // With no cached ad the listener gets onNotReady and the let block below does nothing, but
        // showCount still advances.
        if (cachedAd == null) {
            listener.onNotReady()
            Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        ++showCount
        cachedAd?.let {
            // An ad that is cached but not ready also leads to onNotReady, so listener must be
            // assigned before any show call.
            if (it.mediationManager.isReady) {
                it.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        it.mediationManager?.let { manager ->
                            if (manager.showEcpm != null) {
                                Log.i(
                                    "TTMediationSDK",
                                    "GMCPThreeAdUtils InterstitialFullActivity onAdShow CPN1  ecpm:" + manager.showEcpm.ecpm + "  sdkName:" + manager.showEcpm.sdkName + "   slotId:" + manager.showEcpm.slotId
                                )
                                showSdkName = manager.showEcpm.sdkName
                                showSlotId = manager.showEcpm.slotId
                                showEcpm = manager.showEcpm.ecpm
                            }
                        }
                        AdEventReporter.reportEvent(0, showSdkName, showSlotId, "103568981", "chaping", showEcpm, "iapp")
                        Log.e("TTMediationSDK", "GMCPThreeAdUtils showInterstitialFullAd  CpN1  onAdShow")
                        // Keeps a show count across app runs in shared preferences; onAdClose
                        // consumes it in steps of five.
                        val count = PrefsHolder.prefs.getInt("cp_event_count", 0)
                        PrefsHolder.prefs.edit().putInt("cp_event_count", count + 1)
                            .apply()
                    }

                    override fun onAdVideoBarClick() {
                        Log.e(
                            "TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdVideoBarClick"
                        )
                        // Example: on the third show call showCount is 3. The first click finds
                        // clickMark at 2, reports event code 1 and sets clickMark to 3, and any
                        // later click in that show returns here.
                        if (clickMark == showCount) return
                        AdEventReporter.reportEvent(1, showSdkName, showSlotId, "103568981", "chaping", showEcpm, "iapp")
                        clickMark = showCount
                    }

                    override fun onAdClose() {
                        listener.onClose()
                        Log.e("TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdClose")
                        // Here activity is the method parameter, which shadows the object's
                        // activity field, so the prompt uses the activity the ad was shown in.
                        val block = ClosePromptAction(activity)
                        val count = PrefsHolder.prefs.getInt("cp_event_count", 0)
                        // Example: a stored count of 7 drops to 2 and the prompt runs; a count of
                        // 4 is left unchanged.
                        if (count >= 5) {
                            PrefsHolder.prefs.edit()
                                .putInt("cp_event_count", count - 5).apply()
                            block()
                        }
                    }

                    override fun onVideoComplete() {
                        Log.e(
                            "TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onVideoComplete"
                        )
                    }

                    override fun onSkippedVideo() {
                        Log.e(
                            "TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onSkippedVideo"
                        )
                    }
                })
                // Shows in the passed activity, not in the activity field that initPreloading uses
                // for loading.
                it.showFullScreenVideoAd(activity)
            } else {
                listener.onNotReady()
                Log.i("TTMediationSDK", "GMCPThreeAdUtils showInterstitialFullAd CpN1 is not ready")
            }
        }
    }

    /**
     * Implemented by the caller and assigned to listener; this object calls only onNotReady and
     * onClose, never onSuccess or onError.
     */
    interface AdFlowListener {
        fun onNotReady()
        fun onClose()
        fun onSuccess()
        fun onError()
    }
}
