/*
 * Uses the same success path as FeedAdShower: it reads FeedAdHolder.feedAd, counts the attempt in
 * showCount, and renders through ExpressAdRenderer only when AdViewHelper.showFeedAd accepts the
 * container and ad. Nothing happens for a null container or on load error.
 */
package app.ad.mediation.ui

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout

/**
 * 聚合广告加载监听器的备用版本
 * 用于在广告加载成功或失败时执行相应操作
 */
class FeedAdShowerAlt(
    val container: FrameLayout?,
    val activity: Activity
) : FeedAdHolder.AdLoadListener {

    // 当广告加载成功时的回调
    override fun onSuccess() {
        container?.also { safeContainer ->
            // 获取广告对象，如果为空则提示先加载广告
            val ad = FeedAdHolder.feedAd
            // The counter is incremented only on the non-null branch, so a missing ad is never
            // counted.
            if (ad == null) {
                Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            } else {
                // 广告展示一次，渲染计数 +1
                FeedAdHolder.showCount++

                // 判断是否可以使用该容器展示该广告（类似校验机制）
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
                    // 设置广告渲染监听器并启动渲染
                    ad.setExpressRenderListener(
                        ExpressAdRenderer(ad, activity, safeContainer)
                    )
                    // Rendering starts only after the listener is set, so the renderer receives
                    // the render callbacks.
                    ad.render()
                }
            }
        }
    }

    // 当广告加载失败时的回调（暂未实现具体逻辑）
    override fun onError() {
    }

    /**
     * 用于 TAG 的常量，仅限内部使用
     */
    companion object {
        private const val TAG = "TTMediationSDK"
    }
}
