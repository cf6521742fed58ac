package com.nordevio.tianqi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list whose rows swipe left to show the button laid out past their right edge (the row's last
 * child). A row opened more than halfway stays open; touching another row closes it. The state
 * callback hears true while a swipe is in progress and false when a touch starts or a swipe ends.
 */
class SwipeDeleteRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var stateCallback: ((Boolean) -> Unit)? = null
    private var touchedRow: ViewGroup? = null
    private var openRow: View? = null
    private var downX = 0f
    private var downY = 0f
    private var startScroll = 0
    private var swiping = false

    fun setStateCallback(callback: (Boolean) -> Unit) {
        stateCallback = callback
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val row = touchedRow
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                touchedRow = findChildViewUnder(e.x, e.y) as? ViewGroup
                if (openRow != null && openRow != touchedRow) {
                    openRow?.scrollTo(0, 0)
                    openRow = null
                }
                startScroll = touchedRow?.scrollX ?: 0
                stateCallback?.invoke(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                if (!swiping && row != null && dx > touchSlop && dx > abs(e.y - downY)) {
                    swiping = true
                    stateCallback?.invoke(true)
                    // the list and its rows let go of this gesture
                    val cancel = MotionEvent.obtain(e)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (swiping && row != null) {
                    val buttonWidth = row.getChildAt(row.childCount - 1).width
                    row.scrollTo((startScroll + downX - e.x).toInt().coerceIn(0, buttonWidth), 0)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping && row != null) {
                val buttonWidth = row.getChildAt(row.childCount - 1).width
                val open = row.scrollX > buttonWidth / 2
                row.scrollTo(if (open) buttonWidth else 0, 0)
                openRow = if (open) row else null
                swiping = false
                stateCallback?.invoke(false)
                return true
            }
        }
        return super.dispatchTouchEvent(e)
    }
}
