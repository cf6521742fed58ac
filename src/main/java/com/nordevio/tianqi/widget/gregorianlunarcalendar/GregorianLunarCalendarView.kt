package com.nordevio.tianqi.widget.gregorianlunarcalendar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.calendar.util.LunarConverter
import app.lunar.convert.LunarCalendarUtil
import com.nordevio.tianqi.R
import datetime.local.model.CalendarDay
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A year, month and day picker showing Gregorian or lunar dates; the two mode buttons switch
 * between them and keep the picked day. calendarData is the picked day as a Gregorian calendar.
 */
class GregorianLunarCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    class CalendarData(val calendar: Calendar)

    val darkThemeColor = ContextCompat.getColor(context, R.color.calendar_picker_dark)
    val lightThemeColor = ContextCompat.getColor(context, R.color.calendar_picker_light)
    private var isGregorian = true
    private val yearPicker: NumberPicker
    private val monthPicker: NumberPicker
    private val dayPicker: NumberPicker
    private val gregorianButton: RadioButton
    private val lunarButton: RadioButton

    val calendarData: CalendarData
        get() = pickedDay().let { CalendarData(GregorianCalendar(it.year, it.monthOfYear - 1, it.dayOfMonth)) }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_gregorian_lunar_calendar, this)
        yearPicker = findViewById(R.id.np_year)
        monthPicker = findViewById(R.id.np_month)
        dayPicker = findViewById(R.id.np_day)
        gregorianButton = findViewById(R.id.rb_gregorian)
        lunarButton = findViewById(R.id.rb_lunar)
        val onChange = NumberPicker.OnValueChangeListener { picker, _, _ ->
            if (!isGregorian && picker == yearPicker) showLunarMonths(monthPicker.value)
            showDays(dayPicker.value)
        }
        yearPicker.setOnValueChangedListener(onChange)
        monthPicker.setOnValueChangedListener(onChange)
        gregorianButton.setOnCheckedChangeListener { _, checked -> if (checked) toGregorianMode() }
        lunarButton.setOnCheckedChangeListener { _, checked -> if (checked) toLunarMode() }
        init(Calendar.getInstance())
    }

    /** Shows the day of calendar in the current mode. */
    fun init(calendar: Calendar) {
        show(CalendarDay(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]))
    }

    fun toGregorianMode() = switchMode(true)

    fun toLunarMode() = switchMode(false)

    /** The colour of the mode buttons. */
    fun setThemeColor(color: Int) {
        gregorianButton.setTextColor(color)
        lunarButton.setTextColor(color)
    }

    /** A light background (else a dark one), and the mode buttons in bold. */
    fun setHighlight(lightBackground: Boolean, boldModes: Boolean) {
        setBackgroundColor(if (lightBackground) lightThemeColor else darkThemeColor)
        val typeface = if (boldModes) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        gregorianButton.typeface = typeface
        lunarButton.typeface = typeface
    }

    private fun switchMode(gregorian: Boolean) {
        if (gregorian == isGregorian) return
        val day = pickedDay()
        isGregorian = gregorian
        (if (gregorian) gregorianButton else lunarButton).isChecked = true
        show(day)
    }

    private fun show(day: CalendarDay) {
        if (isGregorian) {
            yearPicker.setRange(MIN_YEAR, MAX_YEAR, null, day.year)
            monthPicker.setRange(1, 12, Array(12) { "${it + 1}月" }, day.monthOfYear)
            showDays(day.dayOfMonth)
        } else {
            val lunar = LunarConverter.solarToLunar(day.year, day.monthOfYear, day.dayOfMonth)
            yearPicker.setRange(MIN_YEAR, MAX_YEAR, null, lunar.lunarYear)
            val cooked = if (lunar.isLeap) -lunar.lunarMonth else lunar.lunarMonth
            showLunarMonths(LunarCalendarUtil.convertLeapMonthToSway(cooked, LunarCalendarUtil.getLeapMonth(lunar.lunarYear)))
            showDays(lunar.lunarDay)
        }
    }

    /** The lunar year's months in their order, its leap month included. */
    private fun showLunarMonths(month13: Int) {
        val names = LunarCalendarUtil.getMonthNames(LunarCalendarUtil.getLeapMonth(yearPicker.value)).map { it + "月" }
        monthPicker.setRange(1, names.size, names.toTypedArray(), month13)
    }

    private fun showDays(day: Int) {
        val count = LunarCalendarUtil.getMonthDays(yearPicker.value, monthPicker.value, isGregorian)
        val names = if (isGregorian) Array(count) { "${it + 1}日" } else LunarCalendarUtil.DAY_NAMES.copyOfRange(0, count)
        dayPicker.setRange(1, count, names, day)
    }

    private fun pickedDay(): CalendarDay = if (isGregorian) {
        CalendarDay(yearPicker.value, monthPicker.value, dayPicker.value)
    } else {
        LunarConverter.lunarToSolar(yearPicker.value, monthPicker.value, dayPicker.value)
    }

    private fun NumberPicker.setRange(min: Int, max: Int, names: Array<String>?, value: Int) {
        displayedValues = null
        minValue = min
        maxValue = max
        displayedValues = names
        this.value = value.coerceIn(min, max)
    }

    companion object {
        const val MIN_YEAR = 1901
        const val MAX_YEAR = 2099
    }
}
