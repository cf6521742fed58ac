package datetime.parse.core

import datetime.local.model.CalendarDay

object DateParser {
    /** The day of a "yyyy-MM-dd" date. */
    fun parseDate(date: String): CalendarDay {
        val (year, month, day) = date.split("-").map { it.toInt() }
        return CalendarDay(year, month, day)
    }
}
