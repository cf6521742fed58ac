package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import datetime.local.model.CalendarDay;

/**
 * Stand-in for NCalendar's (com.necer) CalendarPainter: draws one day's cell of the month grid.
 */
public interface CalendarPainter {
    void onDrawDay(Canvas canvas, RectF rect, CalendarDay date, boolean today, boolean checked, boolean currentMonth);
}
