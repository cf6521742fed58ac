/*
 * Reacts to a feed ad load for the 40-day screen: on success it makes the feed_container_40 frame
 * visible and asks FeedAdHolder to show the ad inside it, while a failed load changes nothing.
 */
package app.callback

import ads.mediation.feed.FeedAdHolder
import android.view.View
import android.widget.FrameLayout
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZY40DayWeatherActivity

    class FeedAdLoadListener(private val activity: WNZY40DayWeatherActivity) :
        FeedAdHolder.AdLoadListener {
        override fun onSuccess() {
            // Skips everything when the activity's layout has no such container.
            if (activity.findViewById<FrameLayout>(R.id.feed_container_40) != null) {
                activity.findViewById<FrameLayout>(R.id.feed_container_40).visibility = View.VISIBLE
                FeedAdHolder.showFeedAd(
                    activity.findViewById<FrameLayout>(R.id.feed_container_40),
                    activity
                )
            }
        }
        override fun onError() {
        }
    }
