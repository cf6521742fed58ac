/*
 * Draws an air quality gauge: a grey 300-degree ring, a coloured arc whose sweep grows with the
 * AQI, the AQI number at the centre with the condition text above it, and "0" and "500" labels
 * under the open ends of the ring. onMeasure derives the ring box and every text position from the
 * view height, relative to an origin moved to the ring centre. onDraw only paints from those
 * fields. updateAqi sets the value, sweep, text offsets and arc colour, then requests a redraw.
 */
package com.nordevio.tianqi.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import com.nordevio.tianqi.R
import app.util.resources.ResourceHelper

class AirConditionView : View {
    /**
     * Building either stroke paint also sets mStrokeWidth, so that field is 0 until one of them is
     * first read.
     */
    val bgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#20000000")
            mStrokeWidth = ResourceHelper.dpToPx(5.0f)
            strokeWidth = mStrokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    val progressPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_air_leaf_1)
            mStrokeWidth = ResourceHelper.dpToPx(5.0f)
            strokeWidth = mStrokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    val rangePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#66000000")
            textSize = ResourceHelper.textSizeToPx(13.0f).toFloat()
        }
    }

    val numPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#99000000")
            textSize = ResourceHelper.textSizeToPx(28.0f).toFloat()
        }
    }

    /**
     * Square around the ring centre, inset by half the stroke so the stroke stays inside the view.
     */
    var bound = RectF()

    var centerY = 0f

    var mAngle = 0f

    var mAqi = 0

    var mCondition = ""

    var numX = 0f
    var numY = 0f
    var textX = 0f
    var textY = 0f
    var x0 = 0f
    var x500 = 0f

    var mWidth = 0
    var bottomOffset = 0f
    var mStrokeWidth = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defAttr: Int) : super(
        context,
        attrs,
        defAttr
    )

    fun updateAqi(aqi: Int, condition: String) {
        mAqi = aqi
        // The full 0..500 AQI range spans a 300 degree arc
        mAngle = aqi * 300 / 500f
        // Example: aqi 150 sweeps 90 degrees and aqi 500 covers the whole ring.
        mCondition = condition
        // Negative half widths centre both strings horizontally on the origin.
        numX = -numPaint.measureText("$aqi") / 2f
        textX = -rangePaint.measureText(condition) / 2f
        // Arc colour follows the AQI level (color_air_leaf_1 .. color_air_leaf_6)
        progressPaint.color = context.resources.getColor(
            context.resources.getIdentifier(
                "color_air_leaf_${
                    when {
                        aqi <= 50 -> 1
                        aqi in 51..100 -> 2
                        aqi in 101..150 -> 3
                        aqi in 151..200 -> 4
                        aqi in 201..300 -> 5
                        else -> 6
                    }
                }", "color", context.packageName
            )
        )
        // Example: aqi 120 picks color_air_leaf_3, zero or below picks leaf 1, and anything over
        // 300 picks leaf 6.
        invalidate()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(mWidth / 2f, centerY)
        canvas.drawText("0", x0, centerY + bottomOffset, rangePaint)
        canvas.drawText("500", x500, centerY + bottomOffset, rangePaint)
        // Android angles run clockwise from 3 o'clock, so a 120 degree start with a 300 degree
        // sweep leaves a 60 degree gap centred at the bottom.
        canvas.drawArc(bound, 120f, 300f, false, bgPaint)
        // Before updateAqi, the zero angle, empty condition and zero AQI leave only the grey ring
        // and range labels.
        if (mAngle != 0f) {
            canvas.drawArc(bound, 120f, mAngle, false, progressPaint)
        }
        if (mCondition.isNotEmpty()) {
            canvas.drawText(mCondition, textX, textY, rangePaint)
        }
        if (mAqi != 0) {
            canvas.drawText("$mAqi", numX, numY, numPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        val fontMetrics = rangePaint.fontMetrics
        // Half a line of range text is reserved under the ring for the labels; e.g. height 300 and
        // offset 20 give centerY 140.
        bottomOffset = (fontMetrics.bottom - fontMetrics.top) * 0.5f
        centerY = (measuredHeight - bottomOffset) / 2f
        bound.left = -centerY + mStrokeWidth / 2
        bound.top = -centerY + mStrokeWidth / 2
        bound.right = centerY - mStrokeWidth / 2
        bound.bottom = centerY - mStrokeWidth / 2
        val numFontMetrics = numPaint.fontMetrics
        numY = (numFontMetrics.descent - numFontMetrics.ascent) / 2f
        val rangeFontMetrics = rangePaint.fontMetrics
        textY = -(rangeFontMetrics.descent - rangeFontMetrics.ascent)
        // Labels sit halfway between the ring centre and each ring edge.
        x0 = bound.left / 2f - rangePaint.measureText("0") / 2f
        x500 = bound.right / 2f - rangePaint.measureText("500") / 2f
    }
}
