package app.ads.callback

import app.event.ActiveEvent
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stub.server.AppServer

@RunWith(AppTestRunner::class)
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
    }

    @Test
    fun installIsStoredThenTheWhitelistPasswordIsChecked() {
        AdEventReporter.reportInstall(RuntimeEnvironment.getApplication(), 2)
        waitFor("the install report's event") { events.isNotEmpty() }
        assertEquals(ActiveEvent(true, 2), events.single())
        val ret = AdEventReporter.getStartRet()
        assertEquals(ret.djId, AppSettings.getDjId())
        assertEquals(ret.riseId, AppSettings.getRiseId())
        assertNotEquals(null, ret.appId)

        EventReporter.submitPassword("wrong")
        waitFor("the password's toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        AdEventReporter.checkPassword(server.data.whiteListPassword)
        waitFor("the whitelist state") { AppSettings.getWhiteListState() == "0" }
        assertEquals("0", AppSettings.getWhiteListState())

        server.stop()
        AdEventReporter.reportInstall(RuntimeEnvironment.getApplication(), 2)
        waitFor("the failed report's event") { events.size > 1 }
        assertEquals(ActiveEvent(false, 2), events.last())
    }
}
