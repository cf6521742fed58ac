/*
 * Helpers for Chinese lunar calendar names and month numbering. A leap month is encoded as the
 * negative of the month it repeats, and 0 means the year has none. Leap data comes from
 * LunarData.LUNAR_INFO and day counts from LunarData.dayOffset. The two convert methods switch
 * between a plain 1 to 13 order, in which the leap month takes the next slot, and that negative
 * encoding.
 */
package app.lunar.convert;

import app.ads.helper.AdViewHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class LunarCalendarUtil {

    /**
     * getMonthNames returns this public array itself for years with no leap month, so changing an
     * element changes the names for every caller.
     */
    public static final String[] MONTH_NUMERALS = {
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"
    };

    public static final String[] DAY_NAMES;
    /**
     * Keyed by the number of the leap month; each entry is a 13-name array, built once and then
     * reused.
     */
    public static HashMap<Integer, String[]> monthNamesCache = new HashMap<>();

    /**
     * 获取公历月的天数
     * @param year ：年
     * @param month：月 一月为 1
     * @return 该月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        // GregorianCalendar months start at 0, so a 1-based month with day 0 rolls back to the
        // last day of that month; month 2 gives day 0 of March, which is the last day of February.
        GregorianCalendar calendar = new GregorianCalendar(year, month, 0);
        int dayOfMonth = calendar.get(Calendar.DATE);
        return dayOfMonth;
    }

    /**
     * Month 0 is handled before the range check. For -4 the first four names are copied, slot 4
     * gets "闰" plus the fourth name, and the other eight names fill slots 5 to 12.
     */
    public static String[] getMonthNames(int month) {
        if (month == 0) {
            return MONTH_NUMERALS;
        } else if (month >= -12 && month <= 0) {
            int monthCount = Math.abs(month);
            String[] result = monthNamesCache.get(monthCount);
            if (result != null && result.length == 13) {
                return result;
            }
            result = new String[13];
            System.arraycopy(MONTH_NUMERALS, 0, result, 0, monthCount);
            result[monthCount] = AdViewHelper.newBuilderFrom("闰").append(getMonthName(monthCount)).toString();
            System.arraycopy(MONTH_NUMERALS, monthCount, result, monthCount + 1, MONTH_NUMERALS.length - monthCount);
            monthNamesCache.put(monthCount, result);
            return result;
        } else {
            throw new IllegalArgumentException("month should be in range of [-12, 0]");
        }
    }

    public static String getDayName(int day) {
        // Only 1 to 30 are accepted, matching the 30 entries in DAY_NAMES.
        if (day <= 0 || day >= 31) {
            throw new IllegalArgumentException(AdViewHelper.joinStringInt("day should be in range of [1, 30] day is ",
                    day));
        }
        return DAY_NAMES[day - 1];
    }

    public static String intToString(int num){
        return num + "";
    }

    public static int getLeapMonth(int year) {
        // Takes bits 4 to 7 of the entry at index (year - 1900) * 2 + 1 and negates them, so the
        // result lies in [-15, 0].
        return -(LunarData.LUNAR_INFO[(year - 1900) * 2 + 1] >> 4 & 0xf);
    }

    public static int getMonthDays(int year, int month, boolean isSolarMonth) {
        if (isSolarMonth) {
            return LunarCalendarUtil.getDaysInMonth(year, month);
        } else {
            // A lunar month given in plain order is converted to the leap encoding before the
            // table lookup.
            return LunarData.dayOffset(year, convertSwayToLeapMonth(month, LunarCalendarUtil.getLeapMonth(year)));
        }
    }

    public static int getDayOffset(int year, int month){
        return LunarData.dayOffset(year, month);
    }

    /**
     * With the leap after month 4 (monthLeapCount -4), plain month 5 is the leap month and becomes
     * -4, 3 stays 3 and 6 becomes 5.
     */
    public static int convertSwayToLeapMonth(int month, int monthLeapCount) {
        if (monthLeapCount > 0) {
            throw new IllegalArgumentException("convertChineseMonthToMonthSway monthLeap should be in range of [-12, 0]");
        } else if (monthLeapCount == 0) {
            return month;
        } else if (month == -monthLeapCount + 1) {
            return monthLeapCount;
        } else return month < -monthLeapCount + 1 ? month : (month - 1);
    }

    /**
     * Inverse of convertSwayToLeapMonth: with monthLeapCount -4, -4 becomes 5, 3 stays 3 and 5
     * becomes 6.
     */
    public static int convertLeapMonthToSway(int cooked, int monthLeapCount) {
        if (monthLeapCount > 0) {
            throw new IllegalArgumentException("convertChineseMonthToMonthSway monthLeap should be in range of [-12, 0]");
        } else if (monthLeapCount == 0) {
            return cooked;
        } else if (cooked == monthLeapCount) {
            return -cooked + 1;
        } else return cooked < -monthLeapCount + 1 ? cooked : (cooked + 1);
    }

    public static String getMonthName(int month) {
        if (month <= 0 || month >= 13)
            throw new IllegalArgumentException(AdViewHelper.joinStringInt("month should be in range of [1, 12] month is ", month));

        return MONTH_NUMERALS[month - 1];
    }

    static {
        // Runs when the class loads, so DAY_NAMES is fully filled before any getDayName call.
        DAY_NAMES = new String[30];
        DAY_NAMES[0] = "初一";
        DAY_NAMES[1] = "初二";
        DAY_NAMES[2] = "初三";
        DAY_NAMES[3] = "初四";
        DAY_NAMES[4] = "初五";
        DAY_NAMES[5] = "初六";
        DAY_NAMES[6] = "初七";
        DAY_NAMES[7] = "初八";
        DAY_NAMES[8] = "初九";
        DAY_NAMES[9] = "初十";
        DAY_NAMES[10] = "十一";
        DAY_NAMES[11] = "十二";
        DAY_NAMES[12] = "十三";
        DAY_NAMES[13] = "十四";
        DAY_NAMES[14] = "十五";
        DAY_NAMES[15] = "十六";
        DAY_NAMES[16] = "十七";
        DAY_NAMES[17] = "十八";
        DAY_NAMES[18] = "十九";
        DAY_NAMES[19] = "二十";
        DAY_NAMES[20] = "廿一";
        DAY_NAMES[21] = "廿二";
        DAY_NAMES[22] = "廿三";
        DAY_NAMES[23] = "廿四";
        DAY_NAMES[24] = "廿五";
        DAY_NAMES[25] = "廿六";
        DAY_NAMES[26] = "廿七";
        DAY_NAMES[27] = "廿八";
        DAY_NAMES[28] = "廿九";
        DAY_NAMES[29] = "三十";
    }
}
