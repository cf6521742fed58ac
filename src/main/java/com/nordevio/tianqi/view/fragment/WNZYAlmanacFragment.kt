/*
 * Shows an almanac page for one selected day. The page starts at today and moves a day back or
 * forward with two arrows, or jumps to a date picked in a calendar dialog. Every change goes
 * through updateDateViews, which asks CalendarRepository for that month's data and fills the date,
 * lunar date and optional lunar holiday views. An RxEventBus subscription is taken in initViews
 * and disposed in onDestroyView. showAdIfNeeded loads a feed ad through the shared FeedAdHolder.
 */
package com.nordevio.tianqi.view.fragment

import ads.mediation.feed.FeedAdHolder
import app.ui.dialog.CalendarDialog
import app.weather.callback.AlmanacRefreshObserver
import app.weather.callback.AlmanacFeedAdListener
import app.weather.callback.AlmanacTextListener
import app.weather.callback.AlmanacDataListener
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.CalendarRepository
import app.ads.callback.DateUtils
import app.ads.callback.RxEventBus

import adapter.utils.ClockUtil
import app.lunar.convert.LunarCalendarUtil

import datetime.parse.core.DateParser

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.WNZYCalendarDataBean

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class WNZYAlmanacFragment : BaseFragment() {
    /**
     * Must stay in yyyy-MM-dd form: shiftDate parses it with that pattern and updateDateViews
     * splits it on '-'.
     */
    var selectedDate = "" // 选中日期
    var calendarData: WNZYCalendarDataBean.DataDTO? = null // 内容数据项
    var dataList: List<WNZYCalendarDataBean.DataDTO>?  = null // 数据列表项
    val logTag = "AlmanacFragment"
    private var eventObserver: AlmanacRefreshObserver? = null // 事件订阅
    override fun getLayoutId(): Int = R.layout.fragment_wnzy_calendar // 布局XML

    override fun initViews() {
        // 初始化当前日期
        val currentDate = DateUtils.formatDate(System.currentTimeMillis())
        selectedDate = currentDate
        updateDateViews()
        Log.e(logTag, "todayDate::$selectedDate")

        // 设置日期选择监听
        requireView().findViewById<TextView>(R.id.tv_data_selection).setOnClickListener {
            onDateSelectionClick(this, it)
        }
        requireView().findViewById<ImageView>(R.id.iv_reduce_data).setOnClickListener {
            onReduceDateClick(this, it)
        }
        requireView().findViewById<ImageView>(R.id.iv_add_data).setOnClickListener {
            onAddDateClick(this, it)
        }

        // The subscription is kept in a field and disposed when the view goes away.
        eventObserver?.dispose()
        eventObserver = RxEventBus.subject.subscribeWith(AlmanacRefreshObserver(this))
    }

    override fun onDestroyView() {
        // Disposed before super.onDestroyView, so the observer gets no more events once the view
        // is gone. Clearing the field lets the next initViews start fresh.
        eventObserver?.dispose()
        eventObserver = null
        super.onDestroyView()
    }

    companion object {
        fun onDateSelectionClick(fragment: WNZYAlmanacFragment, view: View) {
            val dialog = CalendarDialog(fragment.context, fragment.selectedDate)
            dialog.dateListener = AlmanacTextListener(fragment)
            dialog.show()
        }

        fun showAdIfNeeded(fragment: WNZYAlmanacFragment) {
            // Returns without loading only when the check flag is on and this is not the first
            // launch. With the flag off, or on first launch, the ad loads if the fragment has an
            // activity.
            if (AppSettings.isCheckFlag() && !AppConfig.isFirstLaunch) {
                return
            }
            fragment.activity?.let { activity ->
                FeedAdHolder.listener = AlmanacFeedAdListener(fragment, activity)
                FeedAdHolder.context = activity
                FeedAdHolder.load()
            }
        }

        // 减少日期
        fun onReduceDateClick(fragment: WNZYAlmanacFragment, view: View) {
            fragment.selectedDate = fragment.shiftDate(fragment.selectedDate, -1)
            fragment.updateDateViews()
        }

        // 增加日期
        fun onAddDateClick(fragment: WNZYAlmanacFragment, view: View) {
            fragment.selectedDate = fragment.shiftDate(fragment.selectedDate, 1)
            fragment.updateDateViews()
        }
    }


    /**
     * 按天数偏移日期，解析失败时返回空串
     */
    fun shiftDate(dateString: String, days: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = sdf.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Calendar.add carries across month and year ends, so stepping back from the 1st of a
            // month lands on the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, days)
            return sdf.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 更新日期
     */
    fun updateDateViews() {
        val  dateParts = selectedDate.split("-")
        // The month key joins the first two parts with a slash, so yyyy-MM-dd gives yyyy/MM. Every
        // day change, even within the same month, asks for that month again.
        val month05 = dateParts[0] + "/" + dateParts[1]

        CalendarRepository.loadCalendar(month05, AlmanacDataListener(this))

        // 更新 tv_data_selection
        requireView().findViewById<TextView>(R.id.tv_data_selection).text = selectedDate
        val value = selectedDate
        val lunarDate = ClockUtil.createLunarInfo(DateParser.parseDate(value))
        // 更新 tv_lunar_date
        val lunar = lunarDate.lunar
        // The text is the lunar month name, the character 月, then the lunar day name, both looked
        // up from the numbers in lunarDate.lunar.
        requireView().findViewById<TextView>(R.id.tv_lunar_date).text = "${LunarCalendarUtil.getMonthName(lunar.lunarMonth)}月${LunarCalendarUtil.getDayName(lunar.lunarDay)}"

        // With no lunar holiday the row is set to GONE rather than INVISIBLE, so it takes no space
        // in the layout.
        if (!TextUtils.isEmpty(lunarDate.lunarHoliday)) {
            requireView().findViewById<LinearLayout>(R.id.ll_chinese_era_bg).visibility = View.VISIBLE
            // 更新 tv_chinese_era
            requireView().findViewById<TextView>(R.id.tv_chinese_era).text = lunarDate.lunarHoliday
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_chinese_era_bg).visibility = View.GONE
        }
    }

}
