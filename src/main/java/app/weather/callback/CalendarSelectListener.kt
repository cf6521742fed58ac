/*
 * Moves the calendar view to a date picked in CalendarDialog, using the week or the month calendar
 * depending on the current state.
 */
package app.weather.callback

import app.calendar.mode.CalendarMode
import app.ui.dialog.CalendarDialog
import com.necer.calendar.EmuiCalendar
import com.necer.calendar.NCalendar
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment

/**
 * 功能：日历选择监听类
 * 场景：处理日历弹窗的日期选择事件
 * 适用页面：Fragment页面
 */
class CalendarSelectListener(
    private val fragment: WNZYCalendarFragment
) : CalendarDialog.OnDateSelectedListener {
    override fun onDateSelected(selectDate: String) {
        // The view is cast to EmuiCalendar and used through the NCalendar type; the cast throws if
        // the view is missing.
        val mCalendar: NCalendar =
            fragment.findCachedViewById(R.id.miui10Calendar) as EmuiCalendar
        // 周视图与月视图分别跳转到选中日期
        if (mCalendar.calendarState === CalendarMode.WEEK) {
            // Only the WEEK state goes to the week calendar; every other state moves the month
            // calendar. selectDate is passed on exactly as the dialog gave it.
            mCalendar.weekCalendar.jumpDate(selectDate)
        } else {
            mCalendar.monthCalendar.jumpDate(selectDate)
        }
    }
}
