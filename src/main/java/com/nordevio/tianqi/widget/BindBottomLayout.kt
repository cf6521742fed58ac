/*
 * Stacks children vertically and inserts free space below the first child, so that children 0
 * through expandIndex together fill the screen height reported by ClockUtil. onMeasure sums the
 * child heights and stores extraSpace, which onLayout then reads, so layout depends on the latest
 * measure pass.
 */
package com.nordevio.tianqi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import adapter.utils.ClockUtil
import kotlin.math.max

class BindBottomLayout : LinearLayout {

    private var contentHeight = 0

    private var extraSpace = 0

    /**
     * Index of the last child counted toward the screen fill; it becomes 4 when getScreenHeight
     * reports 2300 or more.
     */
    private var expandIndex = 3

    init {
        val screenHeight = ClockUtil.getScreenHeight(context)
        if (screenHeight >= 2300) {
            expandIndex = 4
        }
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var topSpace = 0
        repeat(childCount) {
            val child: View = getChildAt(it)
            val params = child.layoutParams as LayoutParams
            // Each child starts where the previous child's bottom margin ends.
            var childTop = topSpace + params.topMargin
            val childLeft = params.leftMargin
            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth, (childTop + child.measuredHeight)
            )
            topSpace = childTop + child.measuredHeight + params.bottomMargin
            // The free space is inserted right below the first child
            if (it == 0 && extraSpace > 0) {
                topSpace += extraSpace
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        contentHeight = 0
        var expandHeight = 0
        repeat(childCount) {
            val child: View = getChildAt(it)
            // Passing contentHeight as the used height shrinks the space offered to later
            // children.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, contentHeight)
            val childMeasuredHeight = child.measuredHeight
            val params = child.layoutParams as LayoutParams
            contentHeight += childMeasuredHeight + (params.topMargin + params.bottomMargin)
            val width: Int = child.measuredWidth + (params.leftMargin + params.rightMargin)
            maxWidth = max(maxWidth, width)
            // Children 0 through expandIndex inclusive, which is 4 children by default.
            if (it <= expandIndex) {
                expandHeight += childMeasuredHeight + (params.topMargin + params.bottomMargin)
            }
        }
        contentHeight += paddingTop + paddingBottom
        // Space left on screen after the first children up to expandIndex
        var extraSpace = ClockUtil.getScreenHeight(context) - expandHeight
        this.extraSpace = extraSpace
        // Zero or negative space adds nothing, and onLayout then skips the gap.
        if (extraSpace > 0) {
            contentHeight += extraSpace
        }
        setMeasuredDimension(
            resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight, heightMeasureSpec)
        )
    }
}
