package com.nordevio.tianqi.widget.driverprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import driver.progress.touch.DriverProgressTouchListener;

/**
 * 驾驶舱进度条：半圆弧，从左端 0 到右端 maxProgress，拖动改变进度
 * <p>
 * Semicircular gauge; dragging on it sets the progress (DriverProgressTouchListener).
 */
public class DriverProgress extends View {

    public float arcRadius;
    public float arcStrokeWidth;
    public float arcOffsetY;
    public float maxProgress = 100f;
    public float progress;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public DriverProgress(Context context) {
        this(context, null);
    }

    public DriverProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcRadius = 100 * density;
        arcStrokeWidth = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.rgb(0x33, 0x88, 0xff));
        setOnTouchListener(new DriverProgressTouchListener(this));
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(maxProgress, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float centerX = arcRadius + arcStrokeWidth * 0.75f;
        setMeasuredDimension(resolveSize((int) (centerX * 2), widthMeasureSpec),
                resolveSize((int) (centerX - arcOffsetY + arcStrokeWidth), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = arcRadius + arcStrokeWidth * 0.75f;
        float centerY = center - arcOffsetY;
        arcRect.set(center - arcRadius, centerY - arcRadius, center + arcRadius, centerY + arcRadius);
        trackPaint.setStrokeWidth(arcStrokeWidth);
        progressPaint.setStrokeWidth(arcStrokeWidth);
        canvas.drawArc(arcRect, 180f, 180f, false, trackPaint);
        canvas.drawArc(arcRect, 180f, 180f * progress / maxProgress, false, progressPaint);
    }
}
