/*
 * Holds feed ad state for the whole process; FeedAdCallback writes feedAd and calls mListener, so
 * mListener must be assigned before any load result arrives or the lateinit access throws.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd

@SuppressLint("StaticFieldLeak")
object FeedAdHolder2 {
	var sourceName: String = ""
	var slotId: String = ""
	var adCode: String = ""
	var context: Context?=null
	var feedAd: TTFeedAd? = null
	lateinit var mListener: FeedListener
	var feedWidth: Int = 0
	var feedHeight: Int = 0
	var showCount = 0
	interface FeedListener {
		fun onSuccess()
		fun onError()
	}
}
