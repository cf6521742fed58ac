/*
 * A process-wide singleton holding one cached feed ad with its context, load callback, identifier
 * strings and integer state and counters, all as mutable static fields that any caller can read or
 * replace.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.content.Context

import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * 信息流广告的持有者
 */
@SuppressLint("StaticFieldLeak")
object FeedAdHolder4 {
    // 广告缓存
    @JvmField
    var feedAd: TTFeedAd? = null

    // 上下文
    @JvmField
    var context: Context? = null

    // 加载回调
    @JvmField
    var callback: LoadCallback? = null

    // 广告ID
    @JvmField
    var adId: String = ""

    // 广告代码ID
    @JvmField
    var codeId: String = ""

    // 广告来源
    @JvmField
    var source: String = ""

    // 加载状态
    @JvmField
    var loadState = 0

    // 重试次数
    @JvmField
    var retryCount = 0

    // 展示次数
    @JvmField
    var showCount = 0

    // 加载回调接口
    interface LoadCallback {
        /**
         * Callers implement onSuccess and onError; this object only stores the callback and never
         * invokes it.
         */
        fun onSuccess()
        fun onError()
    }
}
