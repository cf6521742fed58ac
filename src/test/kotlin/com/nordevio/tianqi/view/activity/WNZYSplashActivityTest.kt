package com.nordevio.tianqi.view.activity

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.widget.TextView
import app.ads.callback.AppSettings
import app.privacy.dialog.PrivacyDialog
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.waitForOnClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYSplashActivityTest {
    private lateinit var server: AppServer
    private lateinit var controller: ActivityController<WNZYSplashActivity>

    @Before
    fun start() {
        server = AppServer.startForApp()
        // the device's battery as Android reports a device without one: on mains power (AC)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_PRESENT, false))
    }

    @After
    fun stop() {
        // Android destroys a finished activity (and so unregisters it from the bus); Robolectric leaves that to the test
        controller.pause().stop().destroy()
        server.stop()
    }

    private fun launch(): WNZYSplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(WNZYSplashActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun consentDialog() = ShadowDialog.getLatestDialog() as? PrivacyDialog

    @Test
    fun firstStartAsksForConsentThenRegistersAndOpensTheMainScreen() {
        val splash = launch()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = consentDialog()!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        val next = waitForOnClock("the main screen started") { shadowOf(splash).nextStartedActivity }
        assertEquals(WXBMainActivity::class.java.name, next.component!!.className)
        assertTrue(AppSettings.getDjId().isNotEmpty())
        assertFalse(AppSettings.isFirstTime())
    }

    @Test
    fun refusingTheConsentFinishesTheSplash() {
        val splash = launch()
        consentDialog()!!.findViewById<TextView>(R.id.tv_disagree)!!.performClick()
        assertTrue(splash.isFinishing)
    }
}
