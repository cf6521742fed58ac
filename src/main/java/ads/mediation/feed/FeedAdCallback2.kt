/*
 * Takes the result of a feed-ad load and stores the first returned ad in FeedAdHolder4. It hands
 * that ad's mediation manager to AdMediationHelper, then tells FeedAdHolder4.callback whether the
 * load succeeded or failed.
 */
package ads.mediation.feed

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedAdCallback2 : TTAdNative.FeedAdListener {
    override fun onError(code: Int, msg: String) {
        Log.i(
            "TTMediationSDK",
            "onError code = $code msg = $msg"
        )
        FeedAdHolder4.callback?.onError()
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>) {
        Log.i(
            "TTMediationSDK",
            "onFeedAdLoad list.size = ${ads.size}"
        )
        if (ads.size > 0) {
            val feedAd = ads[0]
            FeedAdHolder4.feedAd = feedAd
            if (feedAd != null) {
                AdMediationHelper.setMediationManager(feedAd.mediationManager)
            }
        }
        // onSuccess fires even for an empty list, and then FeedAdHolder4.feedAd keeps its earlier
        // value.
        FeedAdHolder4.callback?.onSuccess()
    }
}
