package com.nordevio.tianqi.view.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYAlmanacFragmentTest {

    @Test
    fun nextAndBackMoveTheAlmanacByADay() {
        val server = AppServer.startForApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WNZYAlmanacFragment()).commitNow()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        fun showsAlmanacOf(day: LocalDate) {
            val data = ApiHolder.instance.api.getCalendar(mutableMapOf("year" to "${day.year}", "month" to "${day.monthValue}"))
                .blockingFirst().data.data[day.dayOfMonth - 1]
            waitFor("the almanac of $day") { text(R.id.tv_data_selection) == "$day" && text(R.id.tv_should) == data.yi.joinToString(" ", postfix = " ") }
            assertEquals("$day", text(R.id.tv_data_selection))
            assertEquals(data.yi.joinToString(" ", postfix = " "), text(R.id.tv_should))
            assertEquals(data.ji.joinToString(" ", postfix = " "), text(R.id.tv_avoid))
            assertEquals(listOf(data.wxRi, data.yuexiang, data.xingxiu), listOf(text(R.id.tv_riwuxin), text(R.id.tv_moon_phase), text(R.id.tv_constellation)))
        }
        val today = LocalDate.now()
        showsAlmanacOf(today)
        activity.findViewById<View>(R.id.iv_add_data).performClick()
        showsAlmanacOf(today.plusDays(1))
        repeat(2) { activity.findViewById<View>(R.id.iv_reduce_data).performClick() }
        showsAlmanacOf(today.minusDays(1))
        server.stop()
    }
}
