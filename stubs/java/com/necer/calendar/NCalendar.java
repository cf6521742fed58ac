package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import adapter.utils.ClockUtil;
import app.calendar.mode.CalendarMode;
import app.calendar.util.CalendarAttrs;

/**
 * Stand-in for NCalendar's (com.necer) NCalendar: a month calendar in the look of its NCalendar
 * attributes, painted by an {@link InnerPainter}. When it opens it shows the current month (with
 * today selected under {@link CheckModel#SINGLE_DEFAULT_CHECKED}); it reports every change of the
 * shown month or the selected day. It has no week view: the week calendar is the month grid.
 */
public abstract class NCalendar extends FrameLayout {
    public final CalendarAttrs attrs;
    public final BaseCalendar monthCalendar;
    public final BaseCalendar weekCalendar;
    private final CalendarMode calendarState;
    private final CalendarPainter calendarPainter;
    private CheckModel checkMode = CheckModel.SINGLE_DEFAULT_UNCHECKED;
    private OnCalendarChangedListener onCalendarChangedListener;

    public NCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        attrs = ClockUtil.readCalendarAttributes(context, attributeSet);
        calendarState = attrs.defaultCalendar == CalendarMode.WEEK.value ? CalendarMode.WEEK : CalendarMode.MONTH;
        if (attrs.calendarBackground != null) {
            setBackground(attrs.calendarBackground);
        }
        calendarPainter = new InnerPainter(this);
        monthCalendar = new BaseCalendar(context, this);
        weekCalendar = monthCalendar;
        addView(monthCalendar);
        // after the owner has set its mode and listener
        post(() -> {
            if (checkMode == CheckModel.SINGLE_DEFAULT_CHECKED && monthCalendar.checked == null) {
                monthCalendar.select(monthCalendar.getToday(), DateChangeBehavior.INITIALIZE);
            } else {
                onDateChanged(monthCalendar, DateChangeBehavior.INITIALIZE);
            }
        });
    }

    void onDateChanged(BaseCalendar baseCalendar, DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(baseCalendar, baseCalendar.getYear(), baseCalendar.getMonth(), baseCalendar.checked, behavior);
        }
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public CalendarMode getCalendarState() {
        return calendarState;
    }

    public CheckModel getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(CheckModel checkMode) {
        this.checkMode = checkMode;
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }
}
