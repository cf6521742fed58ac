package com.weather.app.ads

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.sdk.openadsdk.TTFeedAd
import ads.mediation.feed.loadFeedSlot

/**
 * Third feed slot of the weather page: the page sets context and listener, then load(); the
 * listener shows feedAd.
 */
@SuppressLint("StaticFieldLeak")
object FeedAdPreloader {
    @JvmField
    var context: Context? = null

    @JvmField
    var listener: Listener? = null

    @JvmField
    var feedAd: TTFeedAd? = null

    @JvmField
    var showCount = 0

    @JvmStatic
    fun load() = loadFeedSlot(context, "YOUR_FEED_AD_CODE_ID",
        { feedAd = it; listener?.onSuccess() }, { listener?.onError() })

    interface Listener {
        fun onSuccess()
        fun onError()
    }
}
