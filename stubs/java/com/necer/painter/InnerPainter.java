package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.necer.calendar.NCalendar;

import java.util.ArrayList;
import java.util.List;

import adapter.utils.ClockUtil;
import app.calendar.model.LunarInfoHolder;
import app.calendar.util.CalendarAttrs;
import app.lunar.convert.LunarCalendarUtil;
import datetime.local.model.CalendarDay;

/**
 * Stand-in for NCalendar's (com.necer) InnerPainter: draws a day as its number with its lunar day,
 * lunar or solar holiday or solar term below, the selection behind it, and the legal holiday and
 * workday marks ("yyyy-MM-dd" lists), in the look of the calendar's attributes.
 */
public class InnerPainter implements CalendarPainter {
    private final Context context;
    private final CalendarAttrs attrs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> holidayList = new ArrayList<>();
    private final List<String> workdayList = new ArrayList<>();

    public InnerPainter(NCalendar calendar) {
        context = calendar.getContext();
        attrs = calendar.attrs;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLegalHolidayList(List<String> holidayList, List<String> workdayList) {
        this.holidayList.clear();
        this.holidayList.addAll(holidayList);
        this.workdayList.clear();
        this.workdayList.addAll(workdayList);
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, CalendarDay date, boolean today, boolean checked, boolean currentMonth) {
        int alpha = currentMonth ? 255 : attrs.lastNextMonthAlphaColor * 255 / 100;
        float x = rect.centerX();
        float y = rect.centerY();
        if (checked) {
            Drawable background = ContextCompat.getDrawable(context, today ? attrs.todayCheckedBackground : attrs.defaultCheckedBackground);
            background.setBounds(ClockUtil.getCenteredBounds((int) x, (int) y, background));
            background.setAlpha(alpha);
            background.draw(canvas);
        }
        int solarColor = today ? (checked ? attrs.todayCheckedSolarTextColor : attrs.todayUnCheckedSolarTextColor)
                : (checked ? attrs.defaultCheckedSolarTextColor : attrs.defaultUnCheckedSolarTextColor);
        drawText(canvas, String.valueOf(date.getDayOfMonth()), attrs.solarTextSize, attrs.solarTextBold, solarColor, alpha, x, y);
        if (attrs.showLunar) {
            int lunarColor = today ? (checked ? attrs.todayCheckedLunarTextColor : attrs.todayUnCheckedLunarTextColor)
                    : (checked ? attrs.defaultCheckedLunarTextColor : attrs.defaultUnCheckedLunarTextColor);
            drawText(canvas, lunarText(date), attrs.lunarTextSize, attrs.lunarTextBold, lunarColor, alpha, x, y + attrs.lunarDistance);
        }
        if (attrs.showHolidayWorkday) {
            boolean holiday = holidayList.contains(date.toString());
            if (holiday || workdayList.contains(date.toString())) {
                String text = holiday ? (attrs.holidayText == null ? "休" : attrs.holidayText) : (attrs.workdayText == null ? "班" : attrs.workdayText);
                int color = holiday ? (checked ? attrs.defaultCheckedHolidayTextColor : attrs.defaultUnCheckedHolidayTextColor)
                        : (checked ? attrs.defaultCheckedWorkdayTextColor : attrs.defaultUnCheckedWorkdayTextColor);
                float dx = attrs.holidayWorkdayLocation == 400 ? attrs.holidayWorkdayDistance : -attrs.holidayWorkdayDistance;
                drawText(canvas, text, attrs.holidayWorkdayTextSize, attrs.holidayWorkdayTextBold, color, alpha, x + dx, y - attrs.holidayWorkdayDistance);
            }
        }
    }

    /** The lunar holiday, else the solar term, else the solar holiday, else the lunar day (the month on its first day). */
    private static String lunarText(CalendarDay date) {
        LunarInfoHolder info = ClockUtil.createLunarInfo(date);
        if (!info.lunarHoliday.isEmpty()) {
            return info.lunarHoliday;
        } else if (info.solarTerm != null) {
            return info.solarTerm;
        } else if (!info.solarHoliday.isEmpty()) {
            return info.solarHoliday;
        } else if (info.lunar.lunarDay == 1) {
            return (info.lunar.isLeap ? "闰" : "") + LunarCalendarUtil.getMonthName(info.lunar.lunarMonth) + "月";
        }
        return LunarCalendarUtil.getDayName(info.lunar.lunarDay);
    }

    private void drawText(Canvas canvas, String text, float size, boolean bold, int color, int alpha, float x, float y) {
        paint.setTextSize(size);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
