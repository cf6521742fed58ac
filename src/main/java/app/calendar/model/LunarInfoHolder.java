package app.calendar.model;

import datetime.local.model.CalendarDay;

/**
 * One calendar day with its lunar date, its solar term (null when none), and its solar and lunar
 * holidays (empty when none).
 */
public class LunarInfoHolder {
    public CalendarDay date;
    public LunarDate lunar;
    public String solarTerm;
    public String solarHoliday;
    public String lunarHoliday;
}
