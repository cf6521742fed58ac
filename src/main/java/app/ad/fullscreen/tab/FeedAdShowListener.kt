/*
 * Shows the shared FeedAdManager feed ad inside the given container once loading reports success,
 * and ignores errors. Nothing happens when the container or host activity is null.
 */
package app.ad.fullscreen.tab

import ads.mediation.feed.FeedAdManager
import ads.mediation.feed.ExpressAdRenderer
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import app.ads.helper.AdViewHelper

class FeedAdShowListener(private val container: FrameLayout?, private val hostActivity: Activity?) : FeedAdManager.Listener {
    override fun onSuccess() {
        if (container != null && hostActivity != null) {
            val ad = FeedAdManager.feedAd
            // The ad is read from shared state, so it may still be missing, and then only a
            // message is logged.
            if (ad == null) {
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
                return
            }
            // The counter rises before showFeedAd, so it also counts calls where that method
            // returns false.
            FeedAdManager.showCount++
            if (AdViewHelper.showFeedAd(container, ad, "button text ", "TTMediationSDK", "isReady = ", "TTMediationSDK", "isExpress = ", "TTMediationSDK")) {
                // The render listener is attached before render() so it receives that render's
                // callbacks.
                ad.setExpressRenderListener(
                    ExpressAdRenderer(
                        ad,
                        hostActivity,
                        container
                    ))
                ad.render()
            }
        }
    }

    override fun onError() {}
}
