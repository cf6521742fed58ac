package app.ad.mediation.ui

import ads.mediation.feed.FeedAdHolder
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class FeedAdShowerTest {

    @Test
    fun loadedFeedAdIsRenderedIntoTheContainer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        FeedAdHolder.context = activity
        FeedAdHolder.listener = FeedAdShower(container, activity)
        FeedAdHolder.load()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, container.childCount)
        assertEquals("Ad", (container.getChildAt(0) as TextView).text.toString())
    }
}
