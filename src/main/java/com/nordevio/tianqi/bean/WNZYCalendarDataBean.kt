package com.nordevio.tianqi.bean

/**
 * The days of one month: the Gregorian date (nian, yue, ri, weekday dddd), the lunar date
 * (getnYueri), the ganzhi of year, month and day, the zodiac animal, the do's and don'ts (yi, ji),
 * the five elements (wx*), moon phase, lunar mansion, festivals, and the solar term the day is in
 * (jieqiLink, its day count jieqiPass) with the next one (jieqiNextLink, days to it jieqiNext).
 */
class WNZYCalendarDataBean(val data: List<DataDTO> = emptyList()) {

    class DataDTO(
        val nian: String = "",
        val yue: String = "",
        val ri: String = "",
        val dddd: String = "",
        private val nYueri: String = "",
        val gzNian: String = "",
        val gzYue: String = "",
        val gzRi: String = "",
        val shengxiao: String = "",
        val yi: List<String> = emptyList(),
        val ji: List<String> = emptyList(),
        val wxNian: String = "",
        val wxYue: String = "",
        val wxRi: String = "",
        val yuexiang: String = "",
        val xingxiu: String = "",
        val jieri: String = "",
        val jieqiLink: String = "",
        val jieqiPass: String = "",
        val jieqiNextLink: String = "",
        val jieqiNext: String = ""
    ) {
        fun getnYueri() = nYueri
    }
}
