package adapter.utils

import com.nordevio.tianqi.AppTestRunner
import datetime.local.model.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ClockUtilTest {

    @Test
    fun versionNameComesFromThePackage() {
        assertEquals("1.0.0", ClockUtil.getVersionName(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun lunarInfoOfKnownDays() {
        val springFestival = ClockUtil.createLunarInfo(CalendarDay(2024, 2, 10))
        assertEquals(2024, springFestival.lunar.lunarYear)
        assertEquals(1, springFestival.lunar.lunarMonth)
        assertEquals(1, springFestival.lunar.lunarDay)
        assertEquals("春节", springFestival.lunarHoliday)

        // the twelfth month of lunar 2024 has 29 days: its eve is the 29th
        val eve = ClockUtil.createLunarInfo(CalendarDay(2025, 1, 28))
        assertEquals(12, eve.lunar.lunarMonth)
        assertEquals(29, eve.lunar.lunarDay)
        assertFalse(eve.lunar.isLeap)
        assertEquals("除夕", eve.lunarHoliday)

        val mothersDay = ClockUtil.createLunarInfo(CalendarDay(2024, 5, 12))
        assertEquals("母亲节", mothersDay.solarHoliday)
        assertEquals("立春", ClockUtil.createLunarInfo(CalendarDay(2024, 2, 4)).solarTerm)
    }
}
