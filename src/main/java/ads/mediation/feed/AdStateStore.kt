package ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * First feed slot of the life-index dialog: the dialog sets context and listener, then loadAd();
 * the listener shows feedAd. Its renderer (ExpressAdRenderer) keeps the shown ad's network, slot
 * and price here for the click report.
 */
@SuppressLint("StaticFieldLeak")
object AdStateStore {
    @JvmField
    var context: Context? = null

    @JvmField
    var listener: Listener? = null

    @JvmField
    var feedAd: TTFeedAd? = null

    @JvmField
    var showCount = 0

    /** The shown ad's network, slot and price, and the show whose click was reported. */
    var sdkName = ""
    var slotId = ""
    var ecpm = ""
    var clickState = 0

    @JvmStatic
    fun loadAd() = loadFeedSlot(context, "103570410",
        { feedAd = it; listener?.onSuccess() }, { listener?.onError() })

    interface Listener {
        fun onSuccess()
        fun onError()
    }
}
