/*
 * Receives the mediation SDK's full-screen load callbacks and writes their results into
 * FullScreenAdHolderCp4's shared state. The load callback and the cached callback that carries an
 * ad both store that ad. The cached callback without arguments shows the ad when a show was
 * already requested; otherwise it tells the holder's listener that loading succeeded and reports
 * event code 3. Load errors go straight to that listener's onError.
 */
package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * @Description: 全屏广告回调
 */
class FullScreenAdLoadListener2() : TTAdNative.FullScreenVideoAdListener {
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCPN1AdLoad")
        FullScreenAdHolderCp4.cachedAd = ad
    }

    override fun onFullScreenVideoCached() {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCpN1Cached")
        // showPending decides whether this completion becomes an immediate show in the holder's
        // stored activity or only a success notice.
        if (FullScreenAdHolderCp4.showPending) {
            FullScreenAdHolderCp4.showAd(FullScreenAdHolderCp4.activity)
        } else {
            FullScreenAdHolderCp4.listener.onSuccess()
            AdEventReporter.reportEvent(
                3, "GroMore", "", "103568888", "chaping", "", "iapp"
            )
        }
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onCpN1Cached")
        // Overwrites whatever onFullScreenVideoAdLoad stored with the ad passed here.
        FullScreenAdHolderCp4.cachedAd = ad
    }

    override fun onError(code: Int, message: String?) {
        Log.i("TTMediationSDK", "GMCPThreeAdUtils onError code = $code msg = $message")
        FullScreenAdHolderCp4.listener.onError()
    }
}
