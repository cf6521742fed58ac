/*
 * Fills the almanac fragment's views from a calendar data response. onSuccess stores the whole
 * list on the fragment and finds the entry whose zero-padded year-month-day key equals
 * fragment.selectedDate. It saves that entry as fragment.calendarData and writes its fields into
 * the header, should/avoid, five-element, moon phase, mansion, festival and solar term views. It
 * needs fragment.selectedDate to be set in yyyy-MM-dd form before the callback arrives.
 */
package app.weather.callback

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import com.nordevio.tianqi.view.fragment.WNZYAlmanacFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 功能：日历数据监听类
 * 场景：处理日历数据加载和UI更新
 * 适用页面：Fragment页面
 */
class AlmanacDataListener(private val fragment: WNZYAlmanacFragment) : CalendarRepository.Callback2 {
    /**
     * The argument must be a WNZYCalendarDataBean, or the cast throws. The list is kept on the
     * fragment even when no entry matches the selected date.
     */
    override fun onSuccess(`object`: Any) {
        val dto = `object` as WNZYCalendarDataBean
        fragment.dataList = dto.data
        if (fragment.dataList == null) return

        // There is no break after a match, so if two entries share the selected key, the later one
        // overwrites calendarData and the views.
        for (calendarDataDTO in fragment.dataList!!) {
            // Month and day are padded to two digits so the key has the yyyy-MM-dd shape: month 3
            // and day 7 give N-03-07 for year N.
            val yue: String = if (calendarDataDTO.yue.toInt() >= 10) {
                calendarDataDTO.yue.toString()
            } else {
                "0" + calendarDataDTO.yue
            }
            val ri: String = if (calendarDataDTO.ri.toInt() >= 10) {
                calendarDataDTO.ri.toString()
            } else {
                "0" + calendarDataDTO.ri
            }
            val key = "${calendarDataDTO.nian}-${yue}-${ri}"
            // 选择并显示当前日期的数据
            if (key == fragment.selectedDate) {
                // The views below are cast without null checks, so all of them must exist in the
                // fragment's view when this runs.
                fragment.calendarData = calendarDataDTO
                // 计算当前周数
                val mSDF = SimpleDateFormat("yyyy-MM-dd")
                var date: Date?
                try {
                    // The same pattern that built the key parses it back, so a selectedDate that
                    // matched an entry also parses.
                    date = mSDF.parse(fragment.selectedDate)
                    val calendar = Calendar.getInstance()
                    // With Monday-first weeks and seven minimal days, week 1 is the first full
                    // Monday-to-Sunday week. In a year starting on a Wednesday, the first five
                    // days count in the previous year's last week, and week 1 begins on the 6th.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                    calendar.minimalDaysInFirstWeek = 7
                    calendar.time = date
                    val week = calendar[Calendar.WEEK_OF_YEAR]
                    // 显示当前日期的数据
                    (fragment.findCachedViewById(R.id.tv_zodiac) as TextView)
                        .setText("" + fragment.calendarData?.gzNian
                                + "年 " + fragment.calendarData?.gzYue + "月 " + fragment.calendarData?.gzRi
                                + "日 [属" + fragment.calendarData?.shengxiao + "] "
                                + fragment.calendarData?.dddd + " 第" + week
                                + "周")
                } catch (e: ParseException) {
                    // A parse failure skips only the header line; the should/avoid lists and the
                    // other views below are still filled.
                    e.printStackTrace()
                }
                // 显示宜忌信息
                val yi = fragment.calendarData?.yi
                val ji = fragment.calendarData?.ji
                // Each entry is followed by a space, so the text ends with a trailing space; a
                // null list leaves that view empty.
                val sbValue = StringBuffer()
                val sbValue2 = StringBuffer()
                if (yi != null) {
                    for (s in yi) {
                        sbValue.append(s).append(" ")
                    }
                }
                // After these lists, the festival view shows "-" when jieri is null or empty. The
                // solar term line is joined with string concatenation, which turns each
                // Html.fromHtml result into plain text, so only the text of jieqiLink and
                // jieqiNextLink is shown.
                if (ji != null) {
                    for (s in ji) {
                        sbValue2.append(s).append(" ")
                    }
                }
                (fragment.findCachedViewById(R.id.tv_should) as TextView)
                    .setText(sbValue)
                (fragment.findCachedViewById(R.id.tv_avoid) as TextView)
                    .setText(sbValue2)
                // 显示各种信息
                (fragment.findCachedViewById(R.id.tv_riwuxin) as TextView)
                    .setText(fragment.calendarData?.wxRi)
                (fragment.findCachedViewById(R.id.tv_nianwuxin) as TextView)
                    .setText(fragment.calendarData?.wxNian)
                (fragment.findCachedViewById(R.id.tv_yuewuxin) as TextView)
                    .setText(fragment.calendarData?.wxYue)
                (fragment.findCachedViewById(R.id.tv_moon_phase) as TextView)
                    .setText(fragment.calendarData?.yuexiang)
                (fragment.findCachedViewById(R.id.tv_constellation) as TextView)
                    .setText(fragment.calendarData?.xingxiu)
                (fragment.findCachedViewById(R.id.tv_festival) as TextView)
                    .setText(
                        if (TextUtils.isEmpty(fragment.calendarData?.jieri)) "-"
                        else Html.fromHtml(fragment.calendarData?.jieri)
                    )
                // 显示节气信息
                val term = Html.fromHtml(fragment.calendarData?.jieqiLink)
                (fragment.findCachedViewById(R.id.tv_solar_term) as TextView)
                    .setText("" + term + "第"
                            + fragment.calendarData?.jieqiPass + "天  距离"
                            + Html.fromHtml(fragment.calendarData?.jieqiNextLink) + "还有"
                            + fragment.calendarData?.jieqiNext + "天")
                // 打印日志
                Log.e(fragment.logTag, "calendarDataDTO::" + fragment.calendarData)
            }
        }
    }
}
