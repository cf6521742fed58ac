package ads.mediation.feed

import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.ClosePromptAction
import app.ads.callback.PrefsHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * Requests a full-screen video ad for a cp slot holder, with the options the cp slots pass, and
 * reports the request. onAd keeps the ad; onCached (reported as loaded) or onError follows.
 */
internal fun loadFullScreenSlot(
    activity: Activity?, codeId: String, onAd: (TTFullScreenVideoAd?) -> Unit, onCached: () -> Unit, onError: () -> Unit
) {
    TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
        AdSlot.Builder().setCodeId(codeId).setOrientation(1).setUserID("user123")
            .setMediationAdSlot(
                MediationAdSlot.Builder().setMuted(false).setVolume(0.7f).setUseSurfaceView(true)
                    .setBidNotify(true).setScenarioId("scenarioid").setAllowShowCloseBtn(true).build()
            ).build(),
        object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i("TTMediationSDK", "cp $codeId onError code = $code msg = $message")
                onError()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) = onAd(ad)

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) = onAd(ad)

            override fun onFullScreenVideoCached() {
                onCached()
                AdEventReporter.reportEvent(3, "GroMore", "", codeId, "chaping", "", "iapp")
            }
        })
    AdEventReporter.reportEvent(2, "GroMore", "", codeId, "chaping", "", "iapp")
}

/**
 * Shows a ready cp ad as the cp holders do: reports its show and its first click, counts the
 * show in cp_event_count, and on close calls onClose, then runs ClosePromptAction once for
 * every five counted shows.
 */
internal fun showFullScreenSlot(ad: TTFullScreenVideoAd, activity: Activity, codeId: String, onClose: () -> Unit) {
    var sdkName = ""
    var slotId = ""
    var ecpm = ""
    var clickReported = false
    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onAdShow() {
            ad.mediationManager?.showEcpm?.let {
                sdkName = it.sdkName
                slotId = it.slotId
                ecpm = it.ecpm
            }
            AdEventReporter.reportEvent(0, sdkName, slotId, codeId, "chaping", ecpm, "iapp")
            val count = PrefsHolder.prefs.getInt("cp_event_count", 0)
            PrefsHolder.prefs.edit().putInt("cp_event_count", count + 1).apply()
        }

        override fun onAdVideoBarClick() {
            if (clickReported) return
            AdEventReporter.reportEvent(1, sdkName, slotId, codeId, "chaping", ecpm, "iapp")
            clickReported = true
        }

        override fun onAdClose() {
            onClose()
            val count = PrefsHolder.prefs.getInt("cp_event_count", 0)
            if (count >= 5) {
                PrefsHolder.prefs.edit().putInt("cp_event_count", count - 5).apply()
                ClosePromptAction(activity).invoke()
            }
        }

        override fun onVideoComplete() {
        }

        override fun onSkippedVideo() {
        }
    })
    ad.showFullScreenVideoAd(activity)
}
