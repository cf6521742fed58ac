package app.ads.callback

import android.os.Looper
import app.weather.api.ApiHolder
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (months.isEmpty()) Thread.sleep(50)
        }
        server.stop()
        System.clearProperty(ApiHolder.URL_PROPERTY)
        CalendarRepository.loadCalendar("2024/2", callback)
        assertEquals(2, months.size)
        assertEquals("正月初一", months[1].data[9].getnYueri())
    }
}
