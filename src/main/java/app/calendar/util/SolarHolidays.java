package app.calendar.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holidays of the solar (Gregorian) calendar: fixed dates, and Mother's, Father's and
 * Thanksgiving Day, which fall on the nth weekday of their month.
 */
public class SolarHolidays {
    private static final Map<Integer, String> FIXED = new HashMap<>();

    static {
        FIXED.put(101, "元旦");
        FIXED.put(214, "情人节");
        FIXED.put(308, "妇女节");
        FIXED.put(312, "植树节");
        FIXED.put(401, "愚人节");
        FIXED.put(501, "劳动节");
        FIXED.put(504, "青年节");
        FIXED.put(601, "儿童节");
        FIXED.put(701, "建党节");
        FIXED.put(801, "建军节");
        FIXED.put(910, "教师节");
        FIXED.put(1001, "国庆节");
        FIXED.put(1224, "平安夜");
        FIXED.put(1225, "圣诞节");
    }

    /** The holiday on that day, or "" when there is none. */
    public static String getHoliday(int year, int month, int day) {
        String fixed = FIXED.get(month * 100 + day);
        if (fixed != null) {
            return fixed;
        }
        int weekday = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
        int nth = (day - 1) / 7 + 1;
        if (month == 5 && weekday == Calendar.SUNDAY && nth == 2) {
            return "母亲节";
        } else if (month == 6 && weekday == Calendar.SUNDAY && nth == 3) {
            return "父亲节";
        } else if (month == 11 && weekday == Calendar.THURSDAY && nth == 4) {
            return "感恩节";
        }
        return "";
    }
}
