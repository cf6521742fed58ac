/*
 * Draws a sun drawable that keeps spinning and fading in and out. Both animators are built and
 * started from the constructor's init block. They write the shared rotation and alpha fields,
 * which onDraw reads. onMeasure derives the sun's centre and radius from the measured width and
 * forces the view to be square. Detaching from the window cancels the animator set.
 */
package com.nordevio.tianqi.specialeffects.deprecate

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.nordevio.tianqi.R

class Effect1View : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Assigned in startSunAnimation, which the init block runs before any draw, so onDraw never
     * sees it uninitialised.
     */
    lateinit var mSunDrawable: Drawable

    private var rotation = 0f

    private var alpha = 0
    var animatorSet: AnimatorSet? = null

    private val sunCenter = PointF()

    private var radius = 0

    init {
        startSunAnimation()
    }

    /**
     * 太阳的动画
     */
    private fun startSunAnimation() {
        mSunDrawable = resources.getDrawable(R.mipmap.sun_icon)
        // The null check means the animator set is built and started once per instance.
        if (animatorSet == null) {
            val rotateAnimator = ValueAnimator.ofFloat(0f, 360f)
            rotateAnimator.repeatCount = ValueAnimator.INFINITE
            rotateAnimator.duration = 15000
            rotateAnimator.addUpdateListener { animation ->
                rotation = animation.animatedValue as Float
                invalidate()
            }

            // Alpha runs from 10 to 255 and back over 5000 ms each way, so one full fade cycle
            // takes 10000 ms.
            val alphaAnimation = ValueAnimator.ofInt(10, 255)
            alphaAnimation.repeatMode = ValueAnimator.REVERSE
            alphaAnimation.repeatCount = ValueAnimator.INFINITE
            alphaAnimation.duration = 5000
            // This listener does not call invalidate. The new alpha appears on the next redraw,
            // which the rotation listener requests on every frame.
            alphaAnimation.addUpdateListener { animation ->
                alpha = animation.animatedValue as Int
            }

            animatorSet = AnimatorSet()
            animatorSet?.playTogether(rotateAnimator, alphaAnimation)
            animatorSet?.interpolator = LinearInterpolator()
            animatorSet?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
    }




    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Translating before rotating makes the rotation turn around the sun's centre rather than
        // the view's origin.
        canvas.translate(sunCenter.x, sunCenter.y)
        canvas.rotate(rotation)
        // mutate() gives this drawable its own state, so changing its alpha does not alter other
        // drawables loaded from the same resource.
        mSunDrawable.mutate().alpha = alpha
        mSunDrawable.setBounds(-radius, -radius, radius, radius)
        mSunDrawable.draw(canvas)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a measured width of 800, the centre is (700, 150) and the radius is 700, so the
        // bounds span -700..700 around that centre.
        sunCenter.set(
            measuredWidth * 7 / 8f,
            measuredWidth * 3 / 16f
        )
        radius = measuredWidth * 7 / 8
        // The height is replaced with the width, whatever the height spec asked for.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
