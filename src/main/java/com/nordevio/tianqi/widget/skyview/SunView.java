/*
 * Draws a half-circle track with a horizon line, rise and set labels under its two ends, and a sun
 * or moon icon that moves along the track in proportion to how much of the rise-to-set span has
 * passed. setTimes parses three "H:mm" strings and uses computeMinutes for the total and elapsed
 * spans. It turns their ratio into an angle from 0 to 180 degrees and animates sunAngle toward it,
 * redrawing on each frame. onMeasure fixes centerX, the arc rectangle and the icon's unrotated
 * spot at the left end of the horizon; onDraw rotates the canvas about the arc centre by sunAngle
 * before drawing the icon. The daytime flag, read from the day_or_night attribute, picks the icon
 * and labels and decides whether a span may cross midnight.
 */
package com.nordevio.tianqi.widget.skyview;

import app.util.resources.ResourceHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.nordevio.tianqi.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SunView extends View {

    public int arcColor;
    public Paint arcPaint;
    public Paint horizonPaint;
    public int topMargin;
    public int centerX;
    public RectF arcRect;
    public int radius;

    /**
     * End hour as parsed by setTimes, with 24 added at night when it is before the start hour
     * (20:00 to 06:00 gives 30); computeMinutes uses it as an upper bound.
     */
    public float endHour;

    public Bitmap iconBitmap;
    /**
     * Icon position before rotation, centred on the left end of the horizon; set in onMeasure.
     */
    public float iconLeft, iconTop;
    public int iconSize;

    public Paint labelPaint;
    public Paint valuePaint;
    public float textSize;
    public int textColor;

    public Context context;
    public Paint fillPaint;

    public String startTime;
    public String endTime;
    public String currentTime;

    public int spacing;

    public SunView(Context context) {
        this(context, null);
    }

    public SunView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.arcRect = new RectF();
        this.context = context;
        this.topMargin = ResourceHelper.dpToPx(12.0F);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SunView);

        this.arcColor = ta.getColor(R.styleable.SunView_arc_color,getContext().getResources().getColor(R.color.colorSkyGradientMid));
        this.textColor = ta.getColor(R.styleable.SunView_text_color, getContext().getResources().getColor(R.color.label_oth));
        // The radius and text-size defaults are raw pixel values, not dp, because getDimension
        // returns the default unchanged when the attribute is absent.
        this.radius = (int) ta.getDimension(R.styleable.SunView_radius, 75.0F);
        this.textSize = ta.getDimension(R.styleable.SunView_text_size, 13f);
        // The field initializer for daytime has already run by this point, so this attribute value
        // replaces it before the icon is chosen below.
        this.daytime = ta.getBoolean(R.styleable.SunView_day_or_night, true);

        ta.recycle();

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(getResources().getColor(R.color.label_sec));
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        horizonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizonPaint.setStyle(Paint.Style.STROKE);
        horizonPaint.setDither(true);
        horizonPaint.setStrokeWidth(2);
        horizonPaint.setColor(this.context.getResources().getColor(R.color.black_200));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(this.context.getResources().getColor(R.color.black_400));
        fillPaint.setStyle(Paint.Style.FILL);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(this.context.getResources().getColor(R.color.accent));
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(3);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);

        iconSize = ResourceHelper.dpToPx(18.0F);
        if (daytime) {
            iconBitmap = ResourceHelper.loadScaledBitmap(getContext(), R.drawable.wi_day_sunny, (float) iconSize, (float) iconSize);
        } else {
            iconBitmap = ResourceHelper.loadScaledBitmap(getContext(), R.drawable.wi_night_clear, (float) iconSize, (float) iconSize);
        }

        spacing = ResourceHelper.dpToPx(10.0F);


    }

    public boolean daytime = true;

    /**
     * Span lengths in minutes from computeMinutes; a span that fails validation is 0.
     */
    public float totalMinutes, elapsedMinutes;
    public float sunRatio; // 当前太阳处于日出到日落时间的比例(0.0~1.0)
    public float sunAngle = 0; // 太阳旋转角度

    public void setTimes(String start, String end, String current) {

        this.startTime = start;
        this.endTime = end;
        this.currentTime = current;

        // Each string must hold an hour and a minute separated by ':', or the indexing below
        // throws.
        String[] currentSplit = currentTime.split(":");
        String[] startSplit = startTime.split(":");
        String[] endSplit = endTime.split(":");

        float ch = Float.parseFloat(currentSplit[0]);
        float cm = Float.parseFloat(currentSplit[1]);
        float sh = Float.parseFloat(startSplit[0]);
        endHour = Float.parseFloat(endSplit[0]);
        // Only night spans may wrap past midnight; the shifted endHour is what lets computeMinutes
        // accept a moonset hour smaller than the moonrise hour.
        if (!daytime && endHour < sh) endHour += 24;
        float em = Float.parseFloat(endSplit[1]);
        // By day, a current time at or past the end is clamped to the end, so the icon stops at
        // the right end. Example: 06:00 to 18:00 at 19:10 gives current "18:00", ratio 1.0, angle
        // 180.
        if (daytime && (ch > endHour || (ch == endHour && cm >= em))) {
            currentTime = end;
        }

        // Both calls read startTime, endTime and endHour, so these fields must be set first, as
        // above.
        totalMinutes = computeMinutes(startTime, endTime, false);
        elapsedMinutes = computeMinutes(startTime, currentTime, true);

        // Rounds the ratio to two decimals; Locale.ROOT keeps '.' as the separator so parseFloat
        // can read it back. Example at night: 20:00 to 06:00 at 23:00 gives 180/600 = 0.30, about
        // 54 degrees.
        sunRatio = totalMinutes == 0 ? 0 : Float.parseFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT)).format(elapsedMinutes / (float) totalMinutes));

        // Always animates from 0, so each call sweeps the icon again from the left end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,sunRatio * 180);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            sunAngle = (float) valueAnimator1.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    // 算日出到日落的间隔分钟数
    public final float computeMinutes(String start, String end, boolean untilNow) {
        // Hours and minutes of the two times passed in, which may differ from the stored startTime
        // and endTime.
        String[] sSplit = start.split(":");
        String[] eSplit = end.split(":");

        float sh = Float.parseFloat(sSplit[0]);
        float sm = Float.parseFloat(sSplit[1]);
        float eh = Float.parseFloat(eSplit[0]);
        float em = Float.parseFloat(eSplit[1]);

        // The full span is pushed past midnight; the elapsed span only when the shifted hour is
        // still within the span.
        if (!daytime && eh < sh && (!untilNow || eh + 24 <= endHour)) { // 月亮
            eh += 24; // 延到次日
        }

        // Any failed check below makes the span 0 rather than negative.
        boolean compute = true;
        if (daytime) {
            // 白天：start > end 或 start == end 且分钟不够，则不能算
            if (sh > eh) compute = false;
            else if (sh == eh && sm >= em) compute = false;
        } else {
            if (untilNow) {
                // 夜晚算到现在，跟白天一样
                if (sh > eh) compute = false;
                else if (sh == eh && sm >= em) compute = false;
            } else {
                // 完整的一天，则允许超一天
                if (sh >= (eh + 24)) compute = false;
            }
        }

        // 检查传入的格式
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && start.contains(":") && end.contains(":")) {
            // Validates against the stored times: the start may not come before startTime, the end
            // hour may not exceed endHour, and all hours and minutes must be in range. The hour
            // and minute checks use the unshifted values.
            String[] split1 = start.split(":");
            String[] split2 = end.split(":");
            float f1 = Float.parseFloat(split1[0]);
            float f2 = Float.parseFloat(split1[1]);
            float f3 = Float.parseFloat(split2[0]);
            float f4 = Float.parseFloat(split2[1]);
            if (f1 < Float.parseFloat(startTime.split(":")[0])) compute = false;
            if (f3 > endHour) compute = false;
            if (f1 == Float.parseFloat(startTime.split(":")[0]) && f2 < Float.parseFloat(startTime.split(":")[1]))
                compute = false;
            if (f1 == endHour && f4 > Float.parseFloat(endTime.split(":")[1]))
                compute = false;
            if (f1 < 0 || f3 < 0 || f1 > 23 || f3 > 23) compute = false;
            if (f2 < 0 || f4 < 0 || f2 > 60 || f4 > 60) compute = false;
        } else {
            compute = false;
        }

        // Equals (eh - sh) * 60 - sm + em. Example: 06:30 to 18:15 gives 12 * 60 - 30 + 15 = 705;
        // at night, 20:00 to 02:00 with 02 shifted to 26 gives 360.
        return compute ? ((eh - sh - 1) * 60 + 60 - sm + em) : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 日出日落轨迹
        canvas.drawArc(arcRect, 180f, 180f, false, arcPaint);
        // The horizon runs through the arc centre and reaches spacing pixels past each end of the
        // arc.
        canvas.drawLine(centerX - radius - spacing, radius + topMargin, centerX + radius + spacing, radius + topMargin, horizonPaint);

        String riseStr = "", setStr = "";
        if (!TextUtils.isEmpty(startTime)) riseStr = startTime;
        if (!TextUtils.isEmpty(endTime)) setStr = endTime;

        String leftLabel = "日出";
        String rightLabel = "日落";

        if (!daytime) {
            leftLabel = "月出";
            rightLabel = "月落";
        }

        // Labels sit 8dp inward from each arc end, with each label's name about 21dp and its time
        // about 37dp below the horizon.
        int margin = ResourceHelper.dpToPx(8.0F);

        // 左侧文字
        canvas.drawText(leftLabel, centerX - radius + margin, radius + ResourceHelper.dpToPx(21.0F) + topMargin,labelPaint);
        canvas.drawText(riseStr, centerX - radius + margin, radius + ResourceHelper.dpToPx(37.0F) + topMargin , valuePaint);

        // 右侧文字
        canvas.drawText(rightLabel, centerX + radius - margin, radius + ResourceHelper.dpToPx(21.0F)+ topMargin, labelPaint);
        canvas.drawText(setStr, centerX + radius - margin, radius + ResourceHelper.dpToPx(37.0F) + topMargin, valuePaint);

        // 绘制太阳/月亮
        canvas.save();
        // Positive angles turn clockwise about the arc centre, so the icon drawn at the left end
        // rises over the top (90 degrees) to the right end (180 degrees).
        canvas.rotate(sunAngle, centerX, radius + topMargin);
        canvas.drawBitmap(iconBitmap, iconLeft, iconTop, iconPaint);
        canvas.restore();
    }

    public Paint iconPaint;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() >> 1;

        // The 9dp offset is half the 18dp icon size, centring the icon on the arc's left end.
        iconLeft = centerX - radius - ResourceHelper.dpToPx(9.0F);
        iconTop = radius + topMargin - (iconBitmap.getHeight() >> 1);
        // A full circle's bounds; onDraw uses only its upper half.
        arcRect.set(centerX - radius, topMargin, centerX + radius, radius * 2 + topMargin);

        // Height covers only the upper half of the circle plus 40dp for the labels; the width
        // stays as measured.
        setMeasuredDimension(getMeasuredWidth(), (int) (radius + topMargin + ResourceHelper.dpToPx(40.0F)));
    }
}
