/*
 * Responds to a successful feed ad load by showing the ad in container. It reads the shared
 * FeedAdHolder.feedAd and increments FeedAdHolder.showCount. Only when AdViewHelper.showFeedAd
 * returns true does it attach an ExpressAdRenderer and start rendering. A null container means
 * nothing happens, and load errors are ignored.
 */
package app.ad.mediation.ui

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout

/**
 * 聚合广告加载监听器
 * 用于响应聚合广告加载成功或失败的事件
 */
class FeedAdShower(
    /** 广告展示的容器视图 */
    val container: FrameLayout?,
    /** 当前上下文 Activity */
    val activity: Activity
) : FeedAdHolder.AdLoadListener {

    // 聚合广告成功加载时回调
    override fun onSuccess() {
        // container 不为 null 才进行操作
        container?.also { safeContainer ->
            // 检查广告实例是否加载完成
            val ad = FeedAdHolder.feedAd
            // A null ad only logs and leaves showCount unchanged.
            if (ad == null) {
                // 如果广告尚未加载，提示等待
                Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            } else {
                // 增加渲染计数
                FeedAdHolder.showCount++
                // 检查广告是否可以展示
                if (AdViewHelper.showFeedAd(
                        safeContainer,
                        ad,
                        "button text ",
                        TAG,
                        "isReady = ",
                        TAG,
                        "isExpress = ",
                        TAG
                    )
                ) {
                    // 设置渲染监听器
                    ad.setExpressRenderListener(
                        ExpressAdRenderer(ad, activity, safeContainer)
                    )
                    // 开始渲染广告
                    ad.render()
                }
            }
        }
    }

    // 聚合广告加载失败时回调（目前未处理具体逻辑）
    override fun onError() {
    }

    /**
     * 共享的日志标签用于调试
     */
    companion object {
        /**
         * Passed three times to showFeedAd, together with the label strings, as that helper's
         * arguments.
         */
        private const val TAG = "TTMediationSDK"
    }
}
