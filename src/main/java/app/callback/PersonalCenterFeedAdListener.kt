/*
 * Reveals the exit-center feed container and renders the loaded feed ad into it once loading
 * succeeds; a load error changes nothing.
 */
package app.callback

import ads.mediation.feed.FeedAdHolder
import android.view.View
import android.widget.FrameLayout
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYPersonalCenterActivity

class PersonalCenterFeedAdListener(val activity: WNZYPersonalCenterActivity) :
    FeedAdHolder.AdLoadListener {
    override fun onSuccess() {
        // If the current layout has no such container, the ad is not shown at all.
        if (activity.findViewById<FrameLayout>(R.id.feed_container_exit_center) != null)
        {
            activity.findViewById<FrameLayout>(R.id.feed_container_exit_center)!!.visibility = View.VISIBLE
            FeedAdHolder.showFeedAd(
                flContent = activity.findViewById<FrameLayout>(R.id.feed_container_exit_center)!!,
                activity = activity
            )
        }
    }

    override fun onError() {}
}
