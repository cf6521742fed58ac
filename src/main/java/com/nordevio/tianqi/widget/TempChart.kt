/*
 * Draws one column of a temperature line chart: a dot and a label for the day's tem1 and tem2,
 * plus half-segments toward the previous and next days, so that neighbouring views of this class
 * join into continuous lines. setTmpData stores the day, its neighbours and the shared min/max
 * range, then requests layout. onMeasure turns the view height and that range into pixels per
 * degree. onDraw and getTempY map a temperature to y with the same formula. tem1 is drawn with
 * highPaint and tem2 with lowPaint.
 */
package com.nordevio.tianqi.widget

import app.util.resources.ResourceHelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Pair
import android.view.View

import androidx.core.util.component1
import androidx.core.util.component2

import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYWeatherBean

class TempChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var centerX = 0f

    /**
     * tempBase is the range maximum, which maps to the top of the plot area. pointCount is the
     * span of the range in degrees.
     */
    var tempBase = 0
    var tempLow = 0
    var tempHigh = 0
    var viewHeight = 0f
    var chartHeight = 0
    var labelWidth = 0

    var pointCount = 0

    var scale = 0f
    var prevDay: WNZYWeatherBean.MonthDTO? = null
    var nextDay: WNZYWeatherBean.MonthDTO? = null

    var lowLabel: String = ""
    var highLabel: String = ""

    var padding = ResourceHelper.dpToPx(8f)
    var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Rounds 12sp to whole pixels: with scaledDensity 3, 36 + 0.5 = 36.5 truncates to 36.
        textPaint.textSize = (context.resources.displayMetrics.scaledDensity * 12f + 0.5f).toInt().toFloat()
        textPaint.color = resources.getColor(R.color.white)

    }

    /**
     * Declared after init, so it is measured with the 12sp text size rather than the Paint
     * default.
     */
    var textHeight =
        (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top).toInt()

    var lowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = ResourceHelper.dpToPx(2.0f).toFloat()
        strokeCap = Paint.Cap.SQUARE
        color = Color.parseColor("#00A368")
    }

    var highPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = ResourceHelper.dpToPx(2.0f).toFloat()
        strokeCap = Paint.Cap.SQUARE
        color = Color.parseColor("#FF7200")
    }

    var pointRadius = ResourceHelper.dpToPx(3.0f).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.translate(centerX, 0f)

        // Higher temperatures give smaller y. Example: tempBase 30, scale 10.4, padding 16,
        // textHeight 32 and tem1 25 give 5*10.4 + 16 + 32 = 100.
        val high = ((tempBase - tempHigh) * scale + padding + textHeight).toInt()
        val low = ((tempBase - tempLow) * scale + padding + textHeight).toInt()
        canvas.drawCircle(0f, high.toFloat(), pointRadius, highPaint)
        canvas.drawCircle(0f, low.toFloat(), pointRadius, lowPaint)

        // The high label sits above its dot and the low label below its dot. Both are centred on
        // the width measured from highLabel.
        canvas.drawText(
            highLabel,
            (-(labelWidth / 2)).toFloat(),
            high - textPaint.fontMetrics.bottom * 2,
            textPaint
        )

        canvas.drawText(
            lowLabel,
            (-(labelWidth / 2)).toFloat(),
            (low + textHeight).toFloat(),
            textPaint
        )

        // Lines end halfway to the neighbouring day's points
        prevDay?.let {
            // After the translate, x = -centerX is this view's left edge. The segment starts at
            // the y midway between the two days, which is where the previous column's right-hand
            // segment ends when both views share width, height and range.
            val (preHigh, preLow) = getTempY(it)
            canvas.drawLine(
                -centerX, (preHigh + high) / 2f, 0f, high.toFloat(), highPaint
            )
            canvas.drawLine(
                -centerX, (preLow + low) / 2f, 0f, low.toFloat(), lowPaint
            )
        }

        nextDay?.let {
            val (nextHigh, nextLow) = getTempY(it)
            // Mirror of the left half: each line runs from this day's dot to the right edge, at
            // the y midway to the next day.
            canvas.drawLine(0f, high.toFloat(), centerX, (nextHigh + high) / 2f, highPaint)
            canvas.drawLine(0f, low.toFloat(), centerX, (nextLow + low) / 2f, lowPaint)
        }
    }

    /**
     * This column's day and its neighbours, on the scale from minTemp to maxTemp that every column
     * of the list shares.
     */
    fun setTmpData(
        minTemp: Int, maxTemp: Int, prev: WNZYWeatherBean.MonthDTO?, next: WNZYWeatherBean.MonthDTO?,
        day: WNZYWeatherBean.MonthDTO
    ) {
        tempBase = maxTemp
        pointCount = maxTemp - minTemp
        prevDay = prev
        nextDay = next
        tempHigh = day.tem1.toInt()
        tempLow = day.tem2.toInt()
        highLabel = "${day.tem1}°"
        lowLabel = "${day.tem2}°"
        labelWidth = textPaint.measureText(highLabel).toInt()
        // the scale is worked out when measuring
        requestLayout()
        // requestLayout makes onMeasure recompute scale from the new pointCount before the next
        // draw.
        invalidate()
    }

    // Y positions of a day's tem1 and tem2 points
    fun getTempY(daily: WNZYWeatherBean.MonthDTO): Pair<Int, Int> {
        // Uses the same mapping as onDraw, so a neighbour's y computed here matches what that
        // neighbour's own view computes for itself when both views share height and range.
        val high = ((tempBase - daily.tem1.toInt()) * scale + padding + textHeight).toInt()
        val low = ((tempBase - daily.tem2.toInt()) * scale + padding + textHeight).toInt()
        return Pair(high, low)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        centerX = measuredWidth / 2f
        viewHeight = measuredHeight.toFloat()
        // One padding and one text height are reserved above and below the plot area for the
        // labels. Example: height 200, padding 16 and textHeight 32 leave 200 - 32 - 64 = 104, and
        // a 10-degree range gives scale 10.4.
        chartHeight = (viewHeight - padding * 2 - this.textHeight * 2).toInt()
        scale = chartHeight / pointCount.toFloat()
    }

}
