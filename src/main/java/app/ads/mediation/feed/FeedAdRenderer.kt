package app.ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd
import ads.mediation.feed.loadFeedSlot

/**
 * Second feed slot of the life-index dialog, preloaded while the first shows: context and
 * listener, then loadAd(); the listener shows feedAd.
 */
@SuppressLint("StaticFieldLeak")
object FeedAdRenderer {
    @JvmField
    var context: Context? = null

    @JvmField
    var listener: Listener? = null

    @JvmField
    var feedAd: TTFeedAd? = null

    @JvmField
    var showCount = 0

    @JvmStatic
    fun loadAd() = loadFeedSlot(context, "YOUR_FEED_AD_CODE_ID",
        { feedAd = it; listener?.onSuccess() }, { listener?.onError() })

    interface Listener {
        fun onSuccess()
        fun onError()
    }
}
