package com.nordevio.tianqi.view.fragment

import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.event.SimpleEvent
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WNZYCalculateFragmentTest {
    private lateinit var fragment: WNZYCalculateFragment

    @Before
    fun host() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = WNZYCalculateFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** Presses and releases each key (by its label), as a finger does; returns the result shown. */
    private fun tap(vararg keys: String): String {
        for (key in keys) {
            val button = fragment.binding.calculateGridLayout.children.first { (it as TextView).text == key }
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.binding.calculateShowTextview.text.toString()
    }

    private fun input() = fragment.binding.calculateInputTextview.text.toString()

    @Test
    fun multiplicationGoesBeforeAddition() {
        assertEquals("24", tap("1", "2", "+", "3", "×", "4", "="))
        assertEquals("12+3×4", input())
        tap("C")
        // a whole result keeps all its digits past Int's range
        assertEquals("10000000000", tap("1", "0", "0", "0", "0", "0", "×", "1", "0", "0", "0", "0", "0", "="))
        // the tab's feed ad shows in the calculator's ad container
        EventBus.getDefault().post(SimpleEvent(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.requireView().findViewById<FrameLayout>(R.id.unit_container_home)!!.childCount > 0)
    }

    @Test
    fun percentDeleteAndOperandLength() {
        // a percent is its hundredth, and a minus after it subtracts
        assertEquals("-2.5", tap("5", "0", "%", "-", "3", "="))
        // after a result, percent continues from it
        assertEquals("-0.025", tap("%"))
        assertEquals("-2.5%", input())
        tap("C")
        // no percent straight after an operator
        tap("5", "+", "%")
        assertEquals("5+", input())
        // delete takes the last character; the preview follows once the input ends in a digit
        assertEquals("5", tap("DEL"))
        assertEquals("5", input())
        assertEquals("5", tap("4", "DEL"))
        tap("C")
        // an operand has at most eight digits
        tap("1", "2", "3", "4", "5", "6", "7", "8", "9", "00")
        assertEquals("12345678", input())
        tap("C")
        // '=' on empty input shows no result, so an operator after it is refused as on empty input
        assertEquals("5", tap("=", "+", "5", "="))
        assertEquals("5", input())
    }

    @Test
    fun aFractionIsRoundedToFivePlacesWhateverTheDevicesLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("0.33333", tap("1", "÷", "3", "="))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun dividingByZeroShowsInfinityOrNaN() {
        assertEquals("Infinity", tap("5", "÷", "0", "="))
        tap("C")
        assertEquals("NaN", tap("0", "÷", "0", "="))
    }
}
