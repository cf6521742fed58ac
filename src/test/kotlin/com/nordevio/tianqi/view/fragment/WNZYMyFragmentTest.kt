package com.nordevio.tianqi.view.fragment

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.AdEventReporter
import app.ads.callback.AppSettings
import app.event.SimpleEvent
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYContactCustomerServiceActivity
import com.nordevio.tianqi.view.activity.WNZYWebViewActivity
import com.nordevio.tianqi.waitFor
import com.squareup.picasso.PicassoProvider
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYMyFragmentTest {
    private val server = AppServer.startForApp()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun rowsOpenTheirScreensAndSixTapsSendAPassword() {
        AdEventReporter.reportInstall(RuntimeEnvironment.getApplication(), 2)
        waitFor("the install's id") { !AppSettings.getRiseId().isNullOrEmpty() }
        // Android starts the manifest's providers at launch, Robolectric only on demand
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WNZYMyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("v1.0.0", view.findViewById<TextView>(R.id.tv_version_name)!!.text.toString())
        assertEquals("ID:" + AppSettings.getRiseId(), view.findViewById<TextView>(R.id.tv_app_channel)!!.text.toString())

        val rows = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 600)
        val opened = (0..2).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(WNZYContactCustomerServiceActivity::class.java.name, opened[0].component!!.className)
        assertEquals(WNZYWebViewActivity::class.java.name, opened[1].component!!.className)
        assertEquals("用户协议", opened[1].getStringExtra("key_title"))
        assertEquals("隐私政策", opened[2].getStringExtra("key_title"))

        val icon = view.findViewById<android.view.View>(R.id.iv_app_icon)!!
        repeat(5) { icon.performClick() }
        assertEquals(null, fragment.passwordPopup)
        icon.performClick()
        val popup = fragment.passwordPopup!!
        assertTrue(popup.isShow())
        popup.findViewById<EditText>(R.id.input_password)!!.setText(server.data.whiteListPassword)
        popup.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        assertFalse(popup.isShow())
        waitFor("the whitelist state") { AppSettings.getWhiteListState() == "0" }
        assertEquals("0", AppSettings.getWhiteListState())

        // the tab's feed ad shows below the list
        EventBus.getDefault().post(SimpleEvent(4))
        waitFor("the feed ad") { view.findViewById<FrameLayout>(R.id.feed_container_one)!!.childCount > 0 }
        assertTrue(view.findViewById<FrameLayout>(R.id.feed_container_one)!!.childCount > 0)
    }
}
