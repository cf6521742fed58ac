package app.calendar.model;

import app.calendar.util.LunarConverter;
import app.lunar.convert.LunarCalendarUtil;

import java.util.Calendar;

/**
 * A date of the Chinese lunar calendar; {@code isLeap} marks a day of the year's leap month, which
 * has the number of the month it follows.
 */
public class LunarDate {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;

    public LunarDate() {
    }

    /** The lunar date of the calendar's day. */
    public LunarDate(Calendar calendar) {
        LunarDate lunar = LunarConverter.solarToLunar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        lunarYear = lunar.lunarYear;
        lunarMonth = lunar.lunarMonth;
        lunarDay = lunar.lunarDay;
        isLeap = lunar.isLeap;
    }

    /** Month and day as a date line shows them, e.g. 三月初五 or 闰六月初一. */
    @Override
    public String toString() {
        return (isLeap ? "闰" : "") + LunarCalendarUtil.getMonthName(lunarMonth) + "月"
                + LunarCalendarUtil.getDayName(lunarDay);
    }
}
