/*
 * After a feed ad loads, makes the activity's frameLayout visible and renders the ad into it; with
 * no frameLayout, or on error, nothing happens.
 */
package app.callback

import ads.mediation.feed.FeedAdHolder
import android.view.View
import com.nordevio.tianqi.view.activity.WNZYTodayHistoryActivity

class TodayHistoryFeedAdListener(val activity: WNZYTodayHistoryActivity) :
    FeedAdHolder.AdLoadListener {
    override fun onSuccess() {
        if (activity.frameLayout != null) {
            activity.frameLayout?.visibility = View.VISIBLE
            FeedAdHolder.showFeedAd(
                flContent = activity.frameLayout!!,
                activity = activity
            )
        }
    }

    override fun onError() {}
}
