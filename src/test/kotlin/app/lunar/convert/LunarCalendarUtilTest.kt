package app.lunar.convert

import app.calendar.util.LunarConverter
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LunarCalendarUtilTest {

    @Test
    fun leapMonthFollowsItsMonth() {
        assertEquals(-2, LunarCalendarUtil.getLeapMonth(2023))
        assertEquals(0, LunarCalendarUtil.getLeapMonth(2024))
        val leap = LunarConverter.solarToLunar(2023, 3, 22)
        assertEquals(2, leap.lunarMonth)
        assertEquals(1, leap.lunarDay)
        assertTrue(leap.isLeap)
        val third = LunarConverter.solarToLunar(2023, 4, 20)
        assertEquals(3, third.lunarMonth)
        assertEquals(1, third.lunarDay)
        assertFalse(third.isLeap)
    }

    @Test
    fun monthLengthsCountTheLeapMonthInItsPlace() {
        // 2023: 二月 30 days, 闰二月 29, 三月 29
        assertEquals(30, LunarCalendarUtil.getMonthDays(2023, 2, false))
        assertEquals(29, LunarCalendarUtil.getMonthDays(2023, 3, false))
        assertEquals(29, LunarCalendarUtil.getMonthDays(2023, 4, false))
        // 2017: 闰六月 has 30 days
        assertEquals(30, LunarCalendarUtil.getMonthDays(2017, 7, false))
        assertEquals(0, LunarCalendarUtil.getDayOffset(2024, -6))
    }
}
