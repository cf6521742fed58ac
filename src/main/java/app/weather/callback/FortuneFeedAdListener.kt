/*
 * Once loading succeeds, shows the feed ad held by FeedAdLoader in the fortune fragment's
 * feed_container_three. The container is looked up and made visible, and the shared
 * FeedAdLoader.feedAd is read. The attempt is counted in FeedAdLoader.showCount, and
 * AdViewHelper.showFeedAd decides whether an ExpressAdRenderer is attached and render() runs. A
 * missing container skips everything, and a null ad only logs.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdLoader
import ads.mediation.feed.ExpressAdRenderer
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYFortuneFragment

class FortuneFeedAdListener(
    val fragment: WNZYFortuneFragment,
    val activity: FragmentActivity
) : FeedAdLoader.FeedAdLoadListener {

    override fun onSuccess() {
        // A null lookup means there is no container, so nothing below runs.
        if ((fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout?) != null) {
            (fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout).visibility = View.VISIBLE
            val truetemplatethreeContainer = fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout
            val ad = FeedAdLoader.feedAd
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // Counted before showFeedAd runs, including attempts that it turns down.
                FeedAdLoader.showCount++
                if (AdViewHelper.showFeedAd(
                        truetemplatethreeContainer, ad, "button text ", "TTMediationSDK", "isReady = ",
                        "TTMediationSDK", "isExpress = ", "TTMediationSDK"
                    )
                ) {
                    // The renderer is given this container so the rendered output is placed in
                    // feed_container_three.
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, truetemplatethreeContainer))
                    ad.render()
                }
            }
        }
    }

    /**
     * Load failures leave the container and the counters untouched.
     */
    override fun onError() {
    }
}
