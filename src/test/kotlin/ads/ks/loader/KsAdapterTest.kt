package ads.ks.loader

import ads.mediation.feed.AdStateStore
import ads.mediation.feed.FeedAdHolder
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.mediation.ui.FeedAdShower
import com.bytedance.sdk.openadsdk.MediationAdapterHost
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class KsAdapterTest {
    @Test
    fun feedSlotAssignedToKuaishouShowsTheKuaishouFeedAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediationAdapterHost.assign(activity, "YOUR_FEED_AD_CODE_ID", "ks::3001")
        val container = FrameLayout(activity)
        activity.setContentView(container)
        FeedAdHolder.context = activity
        FeedAdHolder.listener = FeedAdShower(container, activity)
        FeedAdHolder.load()
        waitFor("the Kuaishou feed ad") { AdStateStore.sdkName == "ks" }
        assertEquals("Kuaishou ad 3001", (container.getChildAt(0) as TextView).text.toString())
        assertEquals("ks", AdStateStore.sdkName)
    }
}
