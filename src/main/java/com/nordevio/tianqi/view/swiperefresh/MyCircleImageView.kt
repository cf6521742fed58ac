/*
 * An image view that forwards its own animation start and end callbacks to an optional
 * AnimationListener, passing the view's current animation. With no listener set, the callbacks do
 * nothing beyond the superclass behaviour.
 */
package com.nordevio.tianqi.view.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatImageView

class MyCircleImageView : AppCompatImageView {
    private var animationListener: Animation.AnimationListener? = null

    /**
     * Every constructor asserts context is non-null, so passing null throws NullPointerException.
     */
    constructor(context: Context?) : super(context!!) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        if (animationListener != null) {
            animationListener!!.onAnimationEnd(animation)
        }
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        if (animationListener != null) {
            animationListener!!.onAnimationStart(animation)
        }
    }

    fun setAnimationListener(listener: Animation.AnimationListener?) {
        animationListener = listener
    }
}
