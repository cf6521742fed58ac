package com.nordevio.tianqi.widget.horizonview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.callback.getWeatherDrawableId
import app.util.resources.ResourceHelper
import com.nordevio.tianqi.bean.WNZYWeatherBean

/**
 * The 24-hour curve: one column per hour with its temperature on the line and its time below; the
 * weather icon of a stretch sits under the line from one break point to the next.
 */
class HourlyForecastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var highestTemp = 0
    var lowestTemp = 0
    var hours: List<WNZYWeatherBean.DayDTO.HoursDTO> = emptyList()

    /** Indices where the icon changes, then the last index. */
    var breakPoints = ArrayList<Int>()

    private val itemWidth = ResourceHelper.dpToPx(48f)
    private val iconSize = ResourceHelper.dpToPx(22f)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = ResourceHelper.textSizeToPx(12f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFC107")
        strokeWidth = ResourceHelper.dpToPx(2f).toFloat()
        style = Paint.Style.STROKE
    }
    private val dividerPaint = Paint().apply { color = Color.parseColor("#55FFFFFF") }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(itemWidth * itemCount, resolveSize(ResourceHelper.dpToPx(150f), heightMeasureSpec))
    }

    private fun x(index: Int) = itemWidth * index + itemWidth / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hours.isEmpty()) return
        val lineHeight = textPaint.fontSpacing
        val chartTop = lineHeight * 1.5f
        val chartBottom = height - lineHeight * 1.5f - iconSize * 1.5f
        val span = highestTemp - lowestTemp
        val path = Path()
        var first = true
        hours.forEachIndexed { i, hour ->
            canvas.drawText(hour.hours, x(i), height - lineHeight * 0.4f, textPaint)
            if (TextUtils.isEmpty(hour.tem)) return@forEachIndexed
            val y = chartBottom - (hour.tem.toInt() - lowestTemp) * (chartBottom - chartTop) / span
            if (first) path.moveTo(x(i), y) else path.lineTo(x(i), y)
            first = false
            canvas.drawCircle(x(i), y, linePaint.strokeWidth * 1.5f, textPaint)
            canvas.drawText("${hour.tem}°", x(i), y - lineHeight * 0.5f, textPaint)
        }
        canvas.drawPath(path, linePaint)
        // each stretch's icon in the middle of its columns, a divider where the stretch begins
        for (k in 0 until breakPoints.size - 1) {
            val start = breakPoints[k]
            val end = if (k == breakPoints.size - 2) breakPoints[k + 1] else breakPoints[k + 1] - 1
            val left = x(start) - itemWidth / 2f
            canvas.drawRect(left, chartBottom, left + 1, height - lineHeight * 1.5f, dividerPaint)
            val centre = (x(start) + x(end)) / 2
            val top = (chartBottom + iconSize * 0.25f).toInt()
            ContextCompat.getDrawable(context, getWeatherDrawableId(context, hours[start].weaImg))?.apply {
                setBounds((centre - iconSize / 2).toInt(), top, (centre + iconSize / 2).toInt(), top + iconSize)
                draw(canvas)
            }
        }
    }

    companion object {
        /** Columns the view measures for. */
        var itemCount = 24
    }
}
