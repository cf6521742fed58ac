/*
 * Handles feed load results by storing the first ad in FeedAdHolder3 and passing its mediation
 * manager to AdMediationHelper. It then notifies FeedAdHolder3.mListener and reports a load event.
 */
package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedAdLoadListener : TTAdNative.FeedAdListener {
    /**
     * The error path only notifies the listener and sends no event report.
     */
    override fun onError(code: Int, message: String?) {
        Log.i("TTMediationSDK", "onError code = $code msg = $message")
        FeedAdHolder3.mListener.onError()
    }

    override fun onFeedAdLoad(list: List<TTFeedAd?>) {
        Log.i("TTMediationSDK", "onFeedAdLoad list.size = ${list.size}")
        // An empty list keeps the previous currentFeedAd, and a null first entry stores null.
        // onSuccess still fires in both cases.
        if (list.isNotEmpty()) {
            val ad = list[0]
            FeedAdHolder3.currentFeedAd = ad
            if (ad != null) {
                AdMediationHelper.setMediationManager(ad.mediationManager)
            }
        }
        FeedAdHolder3.mListener.onSuccess()
        AdEventReporter.reportEvent(3, "GroMore", "", "103570411", "xinxiliu", "", "iapp", "0", "0")
    }
}
