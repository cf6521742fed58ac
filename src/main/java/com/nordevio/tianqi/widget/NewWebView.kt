package com.nordevio.tianqi.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that tells its listener of each scroll, and when the page's top or end is reached.
 */
class NewWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnScrollChangeListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var onScrollChangeListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        onScrollChangeListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = onScrollChangeListener ?: return
        listener.onScrollChanged(l, t, oldl, oldt)
        if (t == 0) {
            listener.onPageTop(l, t, oldl, oldt)
        } else if (contentHeight * scale <= height + t) {
            listener.onPageEnd(l, t, oldl, oldt)
        }
    }
}
