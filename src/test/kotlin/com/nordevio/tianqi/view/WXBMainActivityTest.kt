package com.nordevio.tianqi.view

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.ads.callback.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WXBMainActivityTest {
    private lateinit var server: AppServer
    private lateinit var controller: ActivityController<WXBMainActivity>
    private lateinit var main: WXBMainActivity

    @Before
    fun start() {
        server = AppServer.startForApp()
        // Robolectric installs no content provider by itself: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        controller = Robolectric.buildActivity(WXBMainActivity::class.java).setup()
        main = controller.get()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun choosingATabShowsItsPageAndSwipingChecksItsTab() {
        val pager = main.findViewById<ViewPager>(R.id.view_pager)!!
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val menu = nav.menu
        assertEquals(5, pager.adapter!!.count)
        for (i in listOf(2, 4, 1, 3, 0)) {
            nav.selectedItemId = menu.getItem(i).itemId
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, pager.currentItem)
            assertTrue(menu.getItem(i).isChecked)
        }
        pager.currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.getItem(3).isChecked)
    }

    @Test
    fun backOpensTheExitDialogAndStayingClosesIt() {
        AppConfig.isFirstLaunch = true // the ad switch, which also gates the exit dialog
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(main.exitPopup!!.isShow())
        main.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertFalse(main.exitPopup!!.isShow())
    }
}
