package app.calendar.model;

/**
 * A date of the Chinese lunar calendar; {@code isLeap} marks a day of the year's leap month, which
 * has the number of the month it follows.
 */
public class LunarDate {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
}
