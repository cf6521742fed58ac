package app.text.format

import org.junit.Assert.assertEquals
import org.junit.Test

class TextFormatterTest {

    @Test
    fun solarTermDaysTakeTheCorrectionsAndTheCenturysConstants() {
        // the formula gives the 6th; the term fell on 5 January 2019
        assertEquals("5", TextFormatter.format(2019, "XIAOHAN"))
        // 2000 still takes the 20th century's constants
        assertEquals("21", TextFormatter.format(2000, "DONGZHI"))
    }
}
