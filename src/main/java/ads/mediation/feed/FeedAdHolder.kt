package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.ad.mediation.ui.FeedAdShower
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Feed slot of the weather page, the almanac, festivals, today in history, the 40-day page, the
 * personal center and the popups: the screen sets context and listener, then load(); the listener
 * shows feedAd.
 */
@SuppressLint("StaticFieldLeak")
object FeedAdHolder {
    @JvmField
    var context: Context? = null

    @JvmField
    var listener: AdLoadListener? = null

    @JvmField
    var feedAd: TTFeedAd? = null

    @JvmField
    var showCount = 0

    @JvmStatic
    fun load() = loadFeedSlot(context, "YOUR_FEED_AD_CODE_ID",
        { feedAd = it; listener?.onSuccess() }, { listener?.onError() })

    /** Renders the loaded feedAd into flContent, as FeedAdShower does on a load. */
    @JvmStatic
    fun showFeedAd(flContent: FrameLayout, activity: Activity) = FeedAdShower(flContent, activity).onSuccess()

    interface AdLoadListener {
        fun onSuccess()
        fun onError()
    }
}
