package com.nordevio.tianqi.view.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.event.SimpleEvent
import app.weather.api.ApiHolder
import com.necer.calendar.EmuiCalendar
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYFestivalsActivity
import com.nordevio.tianqi.view.activity.WNZYTodayHistoryActivity
import com.nordevio.tianqi.waitFor
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYCalendarFragmentTest {
    private lateinit var server: AppServer
    private lateinit var activity: FragmentActivity

    @Before
    fun showCalendarTab() {
        server = AppServer.startForApp()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WNZYCalendarFragment()).commitNow()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The lunar and ganzhi lines the stand-in server gives for that day. */
    private fun lines(day: LocalDate) = ApiHolder.instance.api.getCalendar(mutableMapOf("year" to "${day.year}", "month" to "${day.monthValue}"))
        .blockingFirst().data.data[day.dayOfMonth - 1].let { listOf(it.getnYueri(), "${it.gzNian}年 ${it.gzYue}月 ${it.gzRi}日 [属${it.shengxiao}]", it.dddd) }

    private fun shown() = listOf(text(R.id.tv_lunar_date), text(R.id.tv_zodiac), text(R.id.tv_which_week).split(" ").getOrNull(1))

    @Test
    fun monthShowsTheDayPickedOnItOrInTheLunarPicker() {
        val today = LocalDate.now()
        waitFor("today's lines") { shown() == lines(today) }
        assertEquals("${today.year}年${today.monthValue}月", text(R.id.tv_data_selection))
        // the tab's feed ad, asked for when the tab is shown
        EventBus.getDefault().post(SimpleEvent(2))
        waitFor("the feed ad") { activity.findViewById<ViewGroup>(R.id.feed_container_one).childCount == 1 }

        // the first day of the grid's second week
        val grid = activity.findViewById<EmuiCalendar>(R.id.miui10Calendar).monthCalendar
        val time = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, grid.height * 0.3f, 0))
        val first = today.withDayOfMonth(1)
        val picked = first.minusDays((first.dayOfWeek.value % 7).toLong()).plusDays(7)
        waitFor("the picked day's lines") { shown() == lines(picked) }

        // 2025's leap sixth month, its first day
        activity.findViewById<View>(R.id.tv_data_selection).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rb_lunar).performClick()
        dialog.findViewById<NumberPicker>(R.id.np_year).value = 2025
        dialog.findViewById<NumberPicker>(R.id.np_month).value = 7
        dialog.findViewById<NumberPicker>(R.id.np_day).value = 1
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("2025-07-25's lines") { shown() == lines(LocalDate.of(2025, 7, 25)) }
        assertEquals("2025年7月", text(R.id.tv_data_selection))
        assertEquals("闰六月初一", text(R.id.tv_lunar_date))
    }

    private fun openedList(linkId: Int, expected: Class<*>): RecyclerView {
        activity.findViewById<View>(linkId).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val list = Robolectric.buildActivity(expected as Class<FragmentActivity>, intent).setup().get()
        return list.findViewById(R.id.mListView)
    }

    private fun RecyclerView.rowText(row: Int, id: Int): String {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        return findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun festivalsLinkOpensTheFestivalList() {
        val festivals = ApiHolder.instance.api.getFestivalList().blockingFirst().data.festivalVOList
        val list = openedList(R.id.tv_more, WNZYFestivalsActivity::class.java)
        waitFor("the festivals") { list.adapter!!.itemCount == festivals.size }
        assertEquals(festivals[1].name, list.rowText(1, R.id.tv_festival_name))
    }

    @Test
    fun historyLinkOpensTodayInHistory() {
        val history = ApiHolder.instance.api.getTodayHistory().blockingFirst().data.result
        val list = openedList(R.id.calendar_history_today_more_txt, WNZYTodayHistoryActivity::class.java)
        waitFor("today in history") { list.adapter!!.itemCount == history.size }
        assertEquals(history[3].title, list.rowText(3, R.id.tvNum))
        assertTrue(history[3].date.startsWith(list.rowText(3, R.id.tvDate)))
    }
}
