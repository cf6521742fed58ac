/*
 * Keeps one full-screen video ad in a singleton. preloadAd starts a load with
 * FullScreenAdLoadListener2 as the callback, and showAd displays whatever cachedAd holds. While
 * the ad is on screen, its interaction callbacks report show and click events and notify
 * mListener. The activity, the listener and the details of the last shown ad are shared fields of
 * this object, so mListener must be assigned before showAd runs or listener is read. A persisted
 * counter under "cp_event_count" links shows to a close action that runs once for every five
 * shows.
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

/**
 * The object keeps an Activity in a static field. The annotation only silences the lint warning
 * about this and does not release the reference.
 */
@SuppressLint("StaticFieldLeak")
object FullScreenAdHolderCp4 {
    private const val TAG = "TTMediationSDK"

    /**
     * preloadAd reads this field when it calls createAdNative, so it must be set before
     * preloading.
     */
    var activity: Activity? = null
    interface PageStateListener {
        fun onSuccess()
        fun onError()
        // Called when show is requested but no ready ad is available
        fun onNotReady()
        fun onClose()
    }
    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: PageStateListener

    fun preloadAd() {
        Log.i(TAG, "GMCPThreeAdUtils initPreloading cp1")
        // The pending flag is cleared on every call, even when the load itself is skipped.
        showPending = false
        if (AppConfig.isFirstLaunch) {
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                AdSlot.Builder()
                    .setCodeId("103568888")
                    .setOrientation(1)
                    .setUserID("user123")
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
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
                    )
                    .build(),
                FullScreenAdLoadListener2()
            )
            // The event is sent as soon as the load request is issued, without waiting for the
            // callback.
            AdEventReporter.reportEvent(
                2,
                "GroMore",
                "",
                "103568888",
                "chaping",
                "",
                "iapp"
            )
        }
    }

    var cachedAd: TTFullScreenVideoAd? = null
    var showPending = false
    /**
     * onAdShow fills these three fields and the click report reuses them. Until an ad has shown, a
     * click is reported with empty strings.
     */
    var showSdkName = ""
    var showSlotId = ""
    var showEcpm = ""
    var showCount = 0
    /**
     * A click is reported only while this differs from showCount. For example, showCount 3 and
     * reportedShowCount 2 gives one report, after which both are 3, so a second click on the same
     * ad is ignored.
     */
    var reportedShowCount = 0

    fun showAd(activity: Activity?) {
        // When no ad is cached, the listener hears onNotReady and the let block below does
        // nothing.
        if (cachedAd == null) {
            listener.onNotReady()
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        // The count goes up on every call, whether or not an ad is shown.
        showCount++
        cachedAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdVideoBarClick() {
                        Log.e(TAG, "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdVideoBarClick")
                        // Report the click only once per shown ad
                        if (reportedShowCount != showCount) {
                            AdEventReporter.reportEvent(
                                1,
                                showSdkName,
                                showSlotId,
                                "103568888",
                                "chaping",
                                showEcpm,
                                "iapp"
                            )
                            reportedShowCount = showCount
                        }
                    }

                    override fun onSkippedVideo() {
                        Log.e(TAG, "GMCPThreeAdUtils InterstitialFullActivity CpN1 onSkippedVideo")
                    }

                    override fun onVideoComplete() {
                        Log.e(TAG, "GMCPThreeAdUtils InterstitialFullActivity CpN1 onVideoComplete")
                    }

                    override fun onAdShow() {
                        val manager = ad.mediationManager
                        if (manager != null && manager.showEcpm != null) {
                            Log.i(
                                TAG,
                                ("GMCPThreeAdUtils InterstitialFullActivity onAdShow CPN1  ecpm:" + manager.showEcpm.ecpm + "  sdkName:" + manager.showEcpm.sdkName + "   slotId:" + manager.showEcpm.slotId)
                            )
                            showSdkName = manager.showEcpm.sdkName
                            showSlotId = manager.showEcpm.slotId
                            showEcpm = manager.showEcpm.ecpm
                        }
                        AdEventReporter.reportEvent(
                            0,
                            showSdkName,
                            showSlotId,
                            "103568888",
                            "chaping",
                            showEcpm,
                            "iapp"
                        )
                        Log.e(TAG, "GMCPThreeAdUtils showInterstitialFullAd  CpN1  onAdShow")

                        // The count is read, incremented and written to preferences, so it
                        // survives restarts. apply() writes asynchronously.
                        val currentCount = PrefsHolder.prefs.getInt("cp_event_count", 0) + 1
                        PrefsHolder.prefs.edit().putInt("cp_event_count", currentCount).apply()
                    }

                    override fun onAdClose() {
                        mListener.onClose()
                        Log.e(TAG, "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdClose")
                        val closeAction = ClosePromptAction(activity)
                        // Run the close action once for every 5 shown ads
                        val currentCount = PrefsHolder.prefs.getInt("cp_event_count", 0)
                        // For example, a count of 7 stores 2 and runs the action. A count of 4
                        // does nothing.
                        if (currentCount >= 5) {
                            PrefsHolder.prefs.edit().putInt("cp_event_count", currentCount - 5).apply()
                            closeAction.invoke()
                        }
                    }
                })
                ad.showFullScreenVideoAd(activity)
            } else {
                // mListener is the same object that the listener getter returns.
                mListener.onNotReady()
                Log.i(TAG, "GMCPThreeAdUtils showInterstitialFullAd CpN1 is not ready")
            }
        }
    }

    /**
     * The getter reads mListener each time, so it throws until that field has been assigned.
     */
    val listener: PageStateListener
        get() = mListener
}
