/*
 * Date checks on millisecond timestamps: isToday compares a timestamp's calendar day with today's,
 * formatDate renders a timestamp as year-month-day text, and isFifteenDaysPassed counts whole days
 * since the time AppSettings saved.
 */
package app.ads.callback;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own parser here.
     */
    public static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>();

    public static boolean isToday(Long time) throws ParseException {
        boolean b = false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        // Formatting and then re-parsing gives midnight of that day in the default time zone. If
        // formatDate returned an empty string, parse throws ParseException.
        Date date = dateFormatHolder.get().parse(formatDate(time));
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && (cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR)) == 0) {
            b = true;

        }
        return b;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long time) {
        String strDate = "";
        try {
            strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time + 0L));
        } catch (Exception ignored) {
        }
        return strDate;
    }

    public static Boolean isFifteenDaysPassed() {
        long last15Time = AppSettings.getSet15Time();
        // Integer division drops the fraction: 14.9 days gives 14 and false, while a never-set
        // time of 0 gives a huge count and true.
        long daysBetween = (System.currentTimeMillis() - last15Time) / (86400000);
        return daysBetween >= 15;
    }
}
