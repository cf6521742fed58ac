/*
 * Once the feed ad loads, puts the ad held in FeedAdHolder into the fragment's feed_container_two
 * view. The path runs: look up the container, make it visible, read the shared
 * FeedAdHolder.feedAd, count the attempt in FeedAdHolder.showCount, and let
 * AdViewHelper.showFeedAd decide whether an ExpressAdRenderer is attached and render() is called.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYAlmanacFragment

class AlmanacFeedAdListener(
    val fragment: WNZYAlmanacFragment,
    val activity: FragmentActivity
) : FeedAdHolder.AdLoadListener {
    override fun onSuccess() {
        // A null lookup means there is no container, and every later step is skipped.
        if ((fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout?) != null) {
            (fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout).visibility = View.VISIBLE
            val truetemplatetwoContainer = fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout
            val ad = FeedAdHolder.feedAd
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // The count is raised before showFeedAd runs, so rejected attempts are counted
                // too.
                FeedAdHolder.showCount++
                if (AdViewHelper.showFeedAd(
                        truetemplatetwoContainer, ad, "button text ", "TTMediationSDK", "isReady = ",
                        "TTMediationSDK", "isExpress = ", "TTMediationSDK"
                    )
                ) {
                    // The renderer gets the same container, so the rendered view goes to
                    // feed_container_two.
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, truetemplatetwoContainer))
                    ad.render()
                }
            }
        }
    }

    /**
     * Load failures change nothing, and the container keeps its earlier visibility.
     */
    override fun onError() {
    }
}
