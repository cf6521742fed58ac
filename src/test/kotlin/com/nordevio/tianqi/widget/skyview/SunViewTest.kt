package com.nordevio.tianqi.widget.skyview

import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class SunViewTest {

    @Test
    fun sunStandsAtItsShareOfTheDayAndStopsAtSunset() {
        val sun = SunView(RuntimeEnvironment.getApplication())
        sun.setTimes("6:00", "18:00", "12:00")
        assertEquals(0.5f, sun.sunRatio)
        sun.setTimes("6:00", "18:00", "21:30")
        assertEquals(1f, sun.sunRatio)
        // a moon that rises before midnight and sets after it is past halfway at 2:00
        sun.daytime = false
        sun.setTimes("20:00", "6:00", "2:00")
        assertEquals(0.6f, sun.sunRatio)
    }
}
