package com.nordevio.tianqi.view.activity

import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.AppSettings
import app.ads.callback.PrefsHelper
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYPersonalCenterActivityTest {
    private val server = AppServer.startForApp()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun switchesKeepTheirStateAcrossARestart() {
        // Android starts the manifest's providers at launch, Robolectric only on demand
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        val first = Robolectric.buildActivity(WNZYPersonalCenterActivity::class.java).setup()
        val rows = first.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 600)
        val third = rows.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("联系客服", third.findViewById<TextView>(R.id.tvPcTitle)!!.text.toString())

        val lockScreen = first.get().findViewById<ImageButton>(R.id.ib_switcher_three)!!
        assertFalse(lockScreen.isSelected)
        lockScreen.performClick()
        first.get().findViewById<ImageButton>(R.id.ib_switcher_eight)!!.performClick()
        assertEquals("1", PrefsHelper.getInstance().getString2("lock_screen_information"))
        shadowOf(Looper.getMainLooper()).idle()
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(WNZYPersonalCenterActivity::class.java).setup().get()
        assertTrue(second.findViewById<ImageButton>(R.id.ib_switcher_three)!!.isSelected)
        assertTrue(second.findViewById<ImageButton>(R.id.ib_switcher_eight)!!.isSelected)
        assertFalse(second.findViewById<ImageButton>(R.id.ib_switcher_four)!!.isSelected)
        // the first switch turned off stamps the time once
        assertEquals(0L, AppSettings.getSet15Time())
        second.findViewById<ImageButton>(R.id.ib_switcher_three)!!.performClick()
        assertEquals("0", PrefsHelper.getInstance().getString2("lock_screen_information"))
        val stamped = AppSettings.getSet15Time()
        assertTrue(stamped > 0)
        second.findViewById<ImageButton>(R.id.ib_switcher_three)!!.performClick()
        second.findViewById<ImageButton>(R.id.ib_switcher_three)!!.performClick()
        assertEquals(stamped, AppSettings.getSet15Time())
    }
}
