package datetime.parse.core;

import datetime.local.model.CalendarDay;

/**
 * Reads a date written as yyyy-MM-dd, the form DateUtils.formatDate writes.
 */
public class DateParser {

    public static CalendarDay parseDate(String text) {
        String[] parts = text.split("-");
        return new CalendarDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
