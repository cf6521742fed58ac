package app.calendar.util;

import app.calendar.model.LunarDate;
import app.lunar.convert.LunarCalendarUtil;
import datetime.local.model.CalendarDay;

import java.util.concurrent.TimeUnit;

/**
 * Solar (Gregorian) to lunar dates over the month table of {@code app.lunar.convert.LunarData}
 * (31 January 1900 to the end of lunar year 2100).
 */
public class LunarConverter {
    /** The first day of lunar year 1900. */
    private static final CalendarDay FIRST_DAY = new CalendarDay(1900, 1, 31);

    public static LunarDate solarToLunar(int year, int month, int day) {
        long offset = TimeUnit.MILLISECONDS.toDays(new CalendarDay(year, month, day).localMillis - FIRST_DAY.localMillis);
        int lunarYear = 1900;
        for (int days; offset >= 0 && lunarYear <= 2100 && offset >= (days = yearDays(lunarYear)); lunarYear++) {
            offset -= days;
        }
        if (offset < 0 || lunarYear > 2100) {
            throw new IllegalArgumentException("date out of the lunar table: " + year + "-" + month + "-" + day);
        }
        int leapMonth = LunarCalendarUtil.getLeapMonth(lunarYear);
        // months in their order, the leap month counted in (1..13)
        for (int month13 = 1; ; month13++) {
            int days = LunarCalendarUtil.getMonthDays(lunarYear, month13, false);
            if (offset < days) {
                int month12 = LunarCalendarUtil.convertSwayToLeapMonth(month13, leapMonth);
                LunarDate lunar = new LunarDate();
                lunar.lunarYear = lunarYear;
                lunar.lunarMonth = Math.abs(month12);
                lunar.lunarDay = (int) offset + 1;
                lunar.isLeap = month12 < 0;
                return lunar;
            }
            offset -= days;
        }
    }

    /**
     * The solar day of a lunar date; {@code month13} counts the months of the lunar year in their
     * order, the leap month included (1..13).
     */
    public static CalendarDay lunarToSolar(int lunarYear, int month13, int lunarDay) {
        int offset = lunarDay - 1;
        for (int year = 1900; year < lunarYear; year++) {
            offset += yearDays(year);
        }
        for (int month = 1; month < month13; month++) {
            offset += LunarCalendarUtil.getMonthDays(lunarYear, month, false);
        }
        return FIRST_DAY.plusDays(offset);
    }

    private static int yearDays(int lunarYear) {
        int months = LunarCalendarUtil.getLeapMonth(lunarYear) == 0 ? 12 : 13;
        int days = 0;
        for (int month13 = 1; month13 <= months; month13++) {
            days += LunarCalendarUtil.getMonthDays(lunarYear, month13, false);
        }
        return days;
    }
}
