package ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Feed slot of the weather page, the city manager, the exit dialog and the tool, calculator and
 * horoscope tabs: the screen sets context and listener, then load(); the listener shows feedAd.
 */
@SuppressLint("StaticFieldLeak")
object FeedAdLoader {
    @JvmField
    var context: Context? = null

    @JvmField
    var listener: FeedAdLoadListener? = null

    @JvmField
    var feedAd: TTFeedAd? = null

    @JvmField
    var showCount = 0

    @JvmStatic
    fun load() = loadFeedSlot(context, "YOUR_FEED_AD_CODE_ID",
        { feedAd = it; listener?.onSuccess() }, { listener?.onError() })

    interface FeedAdLoadListener {
        fun onSuccess()
        fun onError()
    }
}
