package app.ads.callback

import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import com.nordevio.tianqi.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class CalendarRepositoryTest {

    @Test
    fun aLoadedMonthIsServedFromTheCacheOnceTheServerIsGone() {
        val server = AppServer.startForApp()
        val months = ArrayList<WNZYCalendarDataBean>()
        val callback = object : CalendarRepository.Callback2 {
            override fun onSuccess(data: Any) {
                months.add(data as WNZYCalendarDataBean)
            }
        }
        CalendarRepository.loadCalendar("2024/2", callback)
        waitFor("the month from the server") { months.isNotEmpty() }
        server.stop()
        System.clearProperty(ApiHolder.URL_PROPERTY)
        CalendarRepository.loadCalendar("2024/2", callback)
        assertEquals(2, months.size)
        assertEquals("正月初一", months[1].data[9].getnYueri())
    }
}
