package com.nordevio.tianqi.widget.driverprogress

import android.os.SystemClock
import android.view.MotionEvent
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import kotlin.math.cos
import kotlin.math.sin

@RunWith(AppTestRunner::class)
class DriverProgressTest {

    @Test
    fun progressFollowsATouchAlongTheArc() {
        val gauge = DriverProgress(RuntimeEnvironment.getApplication())
        gauge.arcRadius = 100f
        gauge.arcStrokeWidth = 20f
        val center = 115f
        val reach = gauge.arcRadius + gauge.arcStrokeWidth
        fun touchAt(degrees: Double): Float {
            val angle = Math.toRadians(degrees)
            val time = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
                (center - reach * cos(angle)).toFloat(), (center - reach * sin(angle)).toFloat(), 0)
            gauge.dispatchTouchEvent(event)
            return gauge.progress
        }
        // 45 degrees up from the left end is a quarter of the way, 45 degrees up from the right end three quarters
        assertEquals(25f, touchAt(45.0), 0.5f)
        assertEquals(75f, touchAt(135.0), 0.5f)
    }
}
