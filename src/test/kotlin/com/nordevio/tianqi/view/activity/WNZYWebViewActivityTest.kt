package com.nordevio.tianqi.view.activity

import android.app.Activity
import android.widget.TextView
import app.ads.callback.AdEventReporter
import app.ads.callback.AppSettings
import app.ads.callback.PrefsHelper
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import com.nordevio.tianqi.widget.NewWebView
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
class WNZYWebViewActivityTest {
    private val server = AppServer.startForApp()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun thePageLoadsAndTheFirstScrollIsReportedOnce() {
        val app = RuntimeEnvironment.getApplication()
        AdEventReporter.reportInstall(app, 2)
        waitFor("the install's id") { !AppSettings.getDjId().isNullOrEmpty() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WNZYWebViewActivity.start(host, "https://protocol.example/agreement.html", "用户协议")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WNZYWebViewActivity::class.java, intent).setup().get()
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.toolbar_close_title)!!.text.toString())
        val webView = activity.findViewById<NewWebView>(R.id.web_view)!!
        assertEquals("https://protocol.example/agreement.html", shadowOf(webView).lastLoadedUrl)

        assertEquals("", PrefsHelper.getInstance().getString2("set_unusual_action_ip"))
        webView.scrollTo(0, 200)
        assertEquals("1", PrefsHelper.getInstance().getString2("set_unusual_action_ip"))

        // a link followed on the page: back goes to the page before it
        shadowOf(webView).pushEntryToHistory("https://protocol.example/agreement.html")
        shadowOf(webView).pushEntryToHistory("https://protocol.example/privacy.html")
        activity.finish()
        assertFalse(activity.isFinishing)
        assertEquals("https://protocol.example/agreement.html", webView.url)
        activity.finish()
        assertTrue(activity.isFinishing)
    }
}
