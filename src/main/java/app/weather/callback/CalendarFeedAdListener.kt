/*
 * Shows the feed ad kept in FeedAdHolder2 inside the calendar fragment's feed_container_one once
 * loading succeeds. The container is found and made visible, and then the shared
 * FeedAdHolder2.feedAd is read. The attempt is counted in FeedAdHolder2.showCount, and
 * AdViewHelper.showFeedAd decides whether to attach an ExpressAdRenderer and render. Without the
 * container nothing is touched, and with a null ad only a log line is written.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.helper.AdViewHelper
import ads.mediation.feed.ExpressAdRenderer
import ads.mediation.feed.FeedAdHolder2
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment

class CalendarFeedAdListener(
    val fragment: WNZYCalendarFragment,
    val activity: FragmentActivity
) : FeedAdHolder2.FeedListener {

    override fun onSuccess() {
        // Every later step depends on this container, so a null lookup skips them all.
        if ((fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout?) != null) {
            (fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout).visibility =
                View.VISIBLE
            // Now that the ad is loaded, show it in the designated container.
            val trueTemplateOneContainer: FrameLayout =
                fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout
            val ad = FeedAdHolder2.feedAd
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // The count rises before showFeedAd is asked, so attempts it rejects are still
                // counted.
                FeedAdHolder2.showCount++
                if (AdViewHelper.showFeedAd(
                        trueTemplateOneContainer, ad, "button text ", "TTMediationSDK", "isReady = ",
                        "TTMediationSDK", "isExpress = ", "TTMediationSDK"
                    )
                ) {
                    // ExpressAdRenderer must be set before render() so the result lands
                    // in feed_container_one.
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, trueTemplateOneContainer))
                    ad.render()
                }
            }

        }
    }

    /**
     * Failures do nothing here.
     */
    override fun onError() {

    }
}
