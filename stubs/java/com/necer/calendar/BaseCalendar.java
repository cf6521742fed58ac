package com.necer.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.DateChangeBehavior;

import java.util.Calendar;

import app.lunar.convert.LunarCalendarUtil;
import datetime.local.model.CalendarDay;

/**
 * Stand-in for NCalendar's (com.necer) BaseCalendar: the grid of one month, its weeks in rows
 * (with the days of the months around it that fill them), on which a day is selected by a click or
 * by {@link #jumpDate(String)}; the calendar that holds it reports each change.
 */
public class BaseCalendar extends View {
    private final NCalendar calendar;
    private final CalendarDay today;
    private CalendarDay firstOfMonth;
    /** The first day shown, at the top left of the grid. */
    private CalendarDay firstShown;
    private int rows;
    CalendarDay checked;

    BaseCalendar(Context context, NCalendar calendar) {
        super(context);
        this.calendar = calendar;
        Calendar now = Calendar.getInstance();
        today = new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        showMonth(today);
    }

    /** Selects the day of a "yyyy-M-d" date and shows its month. */
    public void jumpDate(String formatDate) {
        String[] parts = formatDate.split("-");
        select(new CalendarDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])), DateChangeBehavior.API);
    }

    CalendarDay getToday() {
        return today;
    }

    int getYear() {
        return firstOfMonth.getYear();
    }

    int getMonth() {
        return firstOfMonth.getMonthOfYear();
    }

    void select(CalendarDay date, DateChangeBehavior behavior) {
        checked = date;
        showMonth(date);
        invalidate();
        calendar.onDateChanged(this, behavior);
    }

    private void showMonth(CalendarDay date) {
        firstOfMonth = new CalendarDay(date.getYear(), date.getMonthOfYear(), 1);
        // day of week 1 (Monday) to 7 (Sunday); attribute 301 starts the weeks on Monday, else Sunday
        int weekday = firstOfMonth.chronology.dayOfWeek().get(firstOfMonth.localMillis);
        int lead = calendar.attrs.firstDayOfWeek == 301 ? weekday - 1 : weekday % 7;
        firstShown = firstOfMonth.plusDays(-lead);
        int days = LunarCalendarUtil.getDaysInMonth(date.getYear(), date.getMonthOfYear());
        rows = calendar.attrs.allMonthSixLine ? 6 : (lead + days + 6) / 7;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), calendar.attrs.calendarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 7f;
        float height = getHeight() / (float) rows;
        for (int i = 0; i < rows * 7; i++) {
            CalendarDay day = firstShown.plusDays(i);
            RectF rect = new RectF(i % 7 * width, i / 7 * height, (i % 7 + 1) * width, (i / 7 + 1) * height);
            calendar.getCalendarPainter().onDrawDay(canvas, rect, day, day.localMillis == today.localMillis,
                    checked != null && day.localMillis == checked.localMillis, day.getMonthOfYear() == getMonth());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(rows - 1, (int) (event.getY() * rows / getHeight()));
            CalendarDay day = firstShown.plusDays(row * 7 + column);
            if (day.getMonthOfYear() == getMonth() || calendar.attrs.lastNextMonthClickEnable) {
                select(day, DateChangeBehavior.CLICK);
            }
        }
        return true;
    }
}
