package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * Load listener of the cp1 full-screen slot (FullScreenAdHolderCp1): keeps the ad, and reports
 * success once it is cached, or the error.
 */
class GdtAdWrapper : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String?) {
        Log.i("TTMediationSDK", "GMCPAdUtils onError code = $code msg = $message")
        FullScreenAdHolderCp1.listener.onError()
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        FullScreenAdHolderCp1.fullScreenAd = ad
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        FullScreenAdHolderCp1.fullScreenAd = ad
    }

    override fun onFullScreenVideoCached() {
        Log.i("TTMediationSDK", "GMCPAdUtils onCpN1Cached")
        FullScreenAdHolderCp1.isPreloadReady = true
        FullScreenAdHolderCp1.listener.onSuccess()
        AdEventReporter.reportEvent(3, "GroMore", "", "103568982", "chaping", "", "iapp")
    }
}
