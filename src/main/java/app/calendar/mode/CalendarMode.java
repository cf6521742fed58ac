package app.calendar.mode;

/**
 * How the calendar shows: a whole month or one week; {@code value} is the attribute value
 * (NCalendar_defaultCalendar).
 */
public enum CalendarMode {
    MONTH(100),
    WEEK(200);

    public final int value;

    CalendarMode(int value) {
        this.value = value;
    }
}
