package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import datetime.local.model.CalendarDay;

/**
 * Stand-in for NCalendar's (com.necer) OnCalendarChangedListener: told the shown year and month
 * and the selected day (null when none) whenever they change.
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, CalendarDay localDate, DateChangeBehavior dateChangeBehavior);
}
