package datetime.local.model;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A date without a time or a zone (ISO calendar), held as the milliseconds of its midnight in UTC.
 */
public final class CalendarDay {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final Chronology ISO = new Chronology();

    public final Chronology chronology;
    public final long localMillis;

    public CalendarDay(int year, int monthOfYear, int dayOfMonth) {
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.clear();
        calendar.set(year, monthOfYear - 1, dayOfMonth);
        this.chronology = ISO;
        this.localMillis = calendar.getTimeInMillis();
    }

    private CalendarDay(long localMillis) {
        this.chronology = ISO;
        this.localMillis = localMillis;
    }

    public int getYear() {
        return field(localMillis, Calendar.YEAR);
    }

    public int getMonthOfYear() {
        return field(localMillis, Calendar.MONTH) + 1;
    }

    public int getDayOfMonth() {
        return field(localMillis, Calendar.DAY_OF_MONTH);
    }

    public CalendarDay plusDays(int days) {
        return withLocalMillis(localMillis + days * DAY_MILLIS);
    }

    /** The day that holds {@code millis}. */
    public CalendarDay withLocalMillis(long millis) {
        long day = millis - ((millis % DAY_MILLIS) + DAY_MILLIS) % DAY_MILLIS;
        return day == localMillis ? this : new CalendarDay(day);
    }

    /** The date as yyyy-MM-dd. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", getYear(), getMonthOfYear(), getDayOfMonth());
    }

    private static int field(long millis, int field) {
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }

    /** The fields of the ISO calendar. */
    public static final class Chronology {
        private final DayOfWeekField dayOfWeek = new DayOfWeekField();
        private final TimeUnitField weeks = new TimeUnitField(7 * DAY_MILLIS);

        public DayOfWeekField dayOfWeek() {
            return dayOfWeek;
        }

        public TimeUnitField weeks() {
            return weeks;
        }
    }

    /** Day of the week, Monday 1 to Sunday 7. */
    public static final class DayOfWeekField {
        public int get(long millis) {
            return (field(millis, Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        }

        public int getMinimumValue(long millis) {
            return 1;
        }

        public long set(long millis, int value) {
            return millis + (value - get(millis)) * DAY_MILLIS;
        }
    }

    /** A field of one date. */
    public static final class Property {
        public final CalendarDay date;
        public final DayOfWeekField field;

        public Property(CalendarDay date, DayOfWeekField field) {
            this.date = date;
            this.field = field;
        }

        public int get() {
            return field.get(date.localMillis);
        }
    }
}
