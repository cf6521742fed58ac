/*
 * Receives full-screen video load callbacks and hands their results to the shared AdFlow state. A
 * loaded or cached ad is stored in AdFlow.cachedAd, and a load error goes to
 * AdFlow.listener.onError. The cached callback without an argument either shows the ad at once,
 * when AdFlow.showOnCached is set, or reports success to the listener and sends an event.
 */
package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class CpAdListener : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, msg: String?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onError code = $code msg = $msg")
        // listener must be assigned before any load starts, because reading an unset lateinit
        // property throws here.
        AdFlow.listener.onError()
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCPN1AdLoad")
        // The two ad-carrying callbacks write the same field, so whichever runs last decides the
        // stored ad, even if it passes null.
        AdFlow.cachedAd = ad
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCpN1Cached")
        AdFlow.cachedAd = ad
    }

    override fun onFullScreenVideoCached() {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCpN1Cached")
        if (AdFlow.showOnCached) AdFlow.showInterstitialFullAd(AdFlow.activity) else {
            AdFlow.listener.onSuccess()
            AdEventReporter.reportEvent(
                3,
                "GroMore",
                "",
                "103568981",
                "chaping",
                "",
                "iapp"
            )
        }
    }
}
