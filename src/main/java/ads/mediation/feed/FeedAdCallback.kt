/*
 * Passes the SDK's feed ad load result into FeedAdHolder2: a load stores the first ad and hands
 * its mediation manager to AdMediationHelper, then onSuccess fires, while an error calls onError.
 */
package ads.mediation.feed

import app.ads.callback.AdEventReporter
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedAdCallback : TTAdNative.FeedAdListener {

	override fun onError(code: Int, msg: String?) {
		Log.i("TTMediationSDK", "onError code = $code msg = $msg")
		FeedAdHolder2.mListener.onError()
	}

	override fun onFeedAdLoad(list: List<TTFeedAd>) {
		Log.i("TTMediationSDK", "onFeedAdLoad list.size = ${list.size}")

		if (list.isNotEmpty()) {
			FeedAdHolder2.feedAd = list[0]
			FeedAdHolder2.feedAd?.let { AdMediationHelper.setMediationManager(it.mediationManager) }
		}
		// Also reached for an empty list, leaving any earlier feedAd in place.
		FeedAdHolder2.mListener.onSuccess()
		// Report the feed ad load event
		AdEventReporter.reportEvent(3, "GroMore", "", "YOUR_FEED_SLOT_ID", "xinxiliu", "", "iapp", "0", "0")
	}
}
