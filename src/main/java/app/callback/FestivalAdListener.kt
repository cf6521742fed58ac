/*
 * Shows the preloaded feed ad on the festivals screen once loading succeeds. onSuccess makes the
 * activity's frameLayout visible and takes the ad shared through FeedAdHolder. If
 * AdViewHelper.showFeedAd accepts the ad, it attaches an ExpressAdRenderer and starts rendering.
 * onError leaves the screen untouched.
 */
package app.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer
import android.util.Log
import android.view.View
import com.nordevio.tianqi.view.activity.WNZYFestivalsActivity

class FestivalAdListener(
    val activity: WNZYFestivalsActivity
) : FeedAdHolder.AdLoadListener {

    override fun onError() {}

    override fun onSuccess() {
        val frameLayout = activity.frameLayout
        if (frameLayout != null) {
            frameLayout.visibility = View.VISIBLE
            val container = activity.frameLayout!!
            val callback: WNZYFestivalsActivity = activity
            val ttFeedAd = FeedAdHolder.feedAd
            // A success callback can still find no shared ad; then only a log line is written, and
            // the container stays visible.
            if (ttFeedAd == null) {
                Log.i(
                    "TTMediationSDK",
                    "请先加载广告或等待广告加载完毕后再调用show方法"
                )
            } else {
                // The count goes up before showFeedAd, so an attempt that showFeedAd rejects still
                // increments showCount.
                FeedAdHolder.showCount++
                if (
                    AdViewHelper.showFeedAd(
                        container,
                        ttFeedAd,
                        "button text ",
                        "TTMediationSDK",
                        "isReady = ",
                        "TTMediationSDK",
                        "isExpress = ",
                        "TTMediationSDK"
                    )
                ) {
                    // The render listener is set before render(), so the render callbacks reach
                    // ExpressAdRenderer.
                    ttFeedAd.setExpressRenderListener(ExpressAdRenderer(ttFeedAd, callback, container))
                    ttFeedAd.render()
                }
            }
        }
    }
}
