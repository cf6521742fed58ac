/*
 * Animated loading drawable that draws a sun rotating behind a cloud. onBoundsChange sizes both
 * child drawables around a local origin, and draw shifts that origin into the bounds. start runs a
 * main-thread coroutine loop that advances the rotation angle and invalidates the drawable every
 * 20 ms until stop cancels its scope. isRunning reports whether that scope is still active.
 */
package app.weather.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherLoadingDrawable(private val sunDrawable: Drawable, private val cloudDrawable: Drawable) : Drawable(),
    Animatable {
    private var rotationAngle = 0f
    private var sunSize = 0

    override fun draw(canvas: Canvas) {
        // Origin moves sunSize right of and below the bounds' top-left corner so the sun, bounded
        // around (0,0), draws fully inside the bounds. The outer save() undoes this translate at the end.
        canvas.save()
        canvas.translate(bounds.left + sunSize.toFloat(), bounds.top + sunSize.toFloat())
        canvas.save()
        canvas.rotate(rotationAngle)
        sunDrawable.draw(canvas)
        canvas.restore()
        cloudDrawable.draw(canvas)
        canvas.restore()
    }

    private var scope: CoroutineScope? = null

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Example: bounds 100 px wide give sunSize 40, so the sun spans -40..40 on both axes and
        // the cloud spans x -40..60, y 0..60, all drawn around the origin shifted to (40,40).
        sunSize = (bounds.right - bounds.left) * 2 / 5
        sunDrawable.setBounds(-sunSize, -sunSize, sunSize, sunSize)
        cloudDrawable.setBounds(-sunSize, 0, sunSize * 3 / 2, sunSize * 3 / 2)
    }

    override fun start() {
        // Only one animation loop at a time
        if (scope == null) {
            scope = CoroutineScope(Job() + Dispatchers.Main).also { coroutineScope ->
                coroutineScope.launch {
                    if (!isActive) {
                        return@launch
                    }
                    withContext(Dispatchers.Default) {
                        delay(20)
                    }
                    while (true) {
                        // The angle grows by 4 per tick and wraps to 0 once past 360, so one turn
                        // takes about 90 ticks of at least 20 ms each.
                        rotationAngle += 4
                        if (rotationAngle > 360f) {
                            rotationAngle = 0f
                        }
                        invalidateSelf()
                        if (!isActive) {
                            return@launch
                        }
                        withContext(Dispatchers.Default) {
                            delay(20)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling the job ends the loop at its next delay or isActive check, and clearing scope
     * lets a later start launch a new loop.
     */
    override fun stop() {
        scope?.let { coroutineScope ->
            coroutineScope.coroutineContext[Job]?.apply {
                cancel()
            } ?: error("Scope cannot be cancelled because it does not have a job: $coroutineScope")
        }
        scope = null
    }

    override fun isRunning(): Boolean {
        // This is false before start and after stop has cleared the scope.
        return scope?.isActive ?: false
    }
}
