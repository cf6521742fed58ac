package com.nordevio.tianqi.widget.charginganimation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View.MeasureSpec
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class HwChargingViewTest {

    private class CircleRecorder(bitmap: Bitmap) : Canvas(bitmap) {
        val circles = ArrayList<FloatArray>()
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
            circles.add(floatArrayOf(cx, cy, radius))
        }
    }

    @Test
    fun drawsItsBubblesRisingFromTheLiquidTowardsTheRing() {
        val view = HwChargingView(RuntimeEnvironment.getApplication())
        view.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
        view.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(view.sectorCount, view.segmentGenerator.segments.size)

        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val first = CircleRecorder(bitmap).also { view.draw(it) }
        val second = CircleRecorder(bitmap).also { view.draw(it) }
        // besides the liquid and the ring, each frame draws bubbleCount bubbles
        val firstBubbles = first.circles.filter { it[2] < view.maxBubbleRadius + 1 }
        val secondBubbles = second.circles.filter { it[2] < view.maxBubbleRadius + 1 }
        assertEquals(view.bubbleCount, secondBubbles.size)
        for (i in 0 until view.bubbleCount) {
            assertTrue(secondBubbles[i][1] < firstBubbles[i][1])
        }
    }
}
