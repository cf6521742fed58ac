package com.weather.app.utils

import android.os.SystemClock

object AntiRepeatClickUtils {
    private var lastClickTime = 0L

    /** True when the previous click came less than [interval] ms ago; each call counts as a click. */
    fun isFastClick(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClickTime != 0L && now - lastClickTime < interval
        lastClickTime = now
        return fast
    }
}
