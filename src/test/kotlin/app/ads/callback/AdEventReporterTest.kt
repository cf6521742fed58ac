package app.ads.callback

import android.os.Looper
import app.event.ActiveEvent
import app.weather.api.ApiHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
class AdEventReporterTest {
    private lateinit var server: AppServer
    val events = ArrayList<ActiveEvent>()

    @Subscribe
    fun onActive(event: ActiveEvent) {
        events.add(event)
    }

    @Before
    fun start() {
        server = AppServer.startForApp()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(ApiHolder.URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun installIsStoredThenTheWhitelistPasswordIsChecked() {
        AdEventReporter.reportInstall(RuntimeEnvironment.getApplication(), 2)
        waitFor { events.isNotEmpty() }
        assertEquals(ActiveEvent(true, 2), events.single())
        val ret = AdEventReporter.getStartRet()
        assertEquals(ret.djId, AppSettings.getDjId())
        assertEquals(ret.riseId, AppSettings.getRiseId())
        assertNotEquals(null, ret.appId)

        EventReporter.submitPassword("wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        AdEventReporter.checkPassword(server.data.whiteListPassword)
        waitFor { AppSettings.getWhiteListState() == "0" }
        assertEquals("0", AppSettings.getWhiteListState())

        server.stop()
        AdEventReporter.reportInstall(RuntimeEnvironment.getApplication(), 2)
        waitFor { events.size > 1 }
        assertEquals(ActiveEvent(false, 2), events.last())
    }
}
