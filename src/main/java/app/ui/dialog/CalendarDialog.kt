/*
 * Full-width date picker dialog anchored to the bottom of the screen. The constructor loads the
 * layout, sets the starting date of the GregorianLunarCalendarView from localDate and wires the
 * two buttons. Confirm reads the picked date, passes it to dateListener as text and dismisses the
 * dialog, while cancel dismisses it without a callback.
 */
package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.active.NativeAdController
import com.nordevio.tianqi.R
import com.nordevio.tianqi.widget.gregorianlunarcalendar.GregorianLunarCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar

class CalendarDialog(context: Context?, val localDate: String) :
    NativeAdController(context, R.style.DialogStyleBottom) {

    interface OnDateSelectedListener {
        fun onDateSelected(date: String)
    }

    /**
     * Must be assigned before the user taps confirm, because onConfirmClick dereferences it with
     * !! and would throw while it is null.
     */
    var dateListener: OnDateSelectedListener? = null

    init {
        setContentView(R.layout.dialog_calendar)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        // the picker opens on localDate (yyyy-MM-dd) when it is one, else on today
        runCatching { SimpleDateFormat("yyyy-MM-dd").parse(localDate) }.getOrNull()?.let {
            findViewById<GregorianLunarCalendarView>(R.id.calendar_view).init(Calendar.getInstance().apply { time = it })
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener { onConfirmClick(it) }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onBackPressed() {
        // 禁用返回键
        return
    }

    /**
     * themeMode 0 applies the view's dark color with setHighlight(true, true), and 1 applies the
     * light color with setHighlight(false, true); any other value leaves the view unchanged.
     */
    fun CalendarDialog.applyCalendarTheme(position: Int, themeMode: Int) {
        when (themeMode) {
            0 -> {
                val gregorianLunarCalendarView = findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
                gregorianLunarCalendarView.setThemeColor(gregorianLunarCalendarView.darkThemeColor)
                gregorianLunarCalendarView.setHighlight(true, true)
            }
            1 -> {
                val gregorianLunarCalendarView = findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
                gregorianLunarCalendarView.setThemeColor(gregorianLunarCalendarView.lightThemeColor)
                gregorianLunarCalendarView.setHighlight(false, true)
            }
        }
    }


    fun CalendarDialog.onConfirmClick(view: View) {
        val calendarView = findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
        val calendarData = calendarView.calendarData
        val calendar = calendarData.calendar
        // Calendar months are zero-based, hence the +1, and no part is zero-padded: month index 2
        // and day 5 give "...-3-5", not the yyyy-MM-dd form that localDate is parsed with.
        this.dateListener!!.onDateSelected(calendar[Calendar.YEAR].toString() + "-" + (calendar[Calendar.MONTH] + 1) + "-" + calendar[Calendar.DAY_OF_MONTH])
        this.dismiss()
    }

}
