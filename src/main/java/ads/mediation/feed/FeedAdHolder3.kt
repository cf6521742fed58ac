/*
 * Holds process-wide feed state: the latest loaded TTFeedAd, the load-result callback, context,
 * feed settings and reporting fields. mListener is lateinit, so it must be assigned before any
 * load result arrives.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd

@SuppressLint("StaticFieldLeak")
object FeedAdHolder3 {
    var currentFeedAd: TTFeedAd? = null
    lateinit var mListener: FeedAdCallback

    var appContext: Context? = null
    var feedType: Int = 0
    var feedIndex: Int = 0

    var sdkName: String = ""
    var slotId: String = ""
    var ecpm: String = ""

    interface FeedAdCallback {
        fun onError()
        fun onSuccess()
    }
}
