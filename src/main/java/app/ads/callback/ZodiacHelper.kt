package app.ads.callback

import java.util.Calendar

/**
 * The sign of the zodiac that today falls in.
 */
object ZodiacHelper {
    /** The first day (MMdd) of each sign, from Capricorn's second part on. */
    private val starts = intArrayOf(120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222)
    private val signs = arrayOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")

    val zodiacSign: String
        get() {
            val today = Calendar.getInstance()
            val monthDay = (today[Calendar.MONTH] + 1) * 100 + today[Calendar.DAY_OF_MONTH]
            val index = starts.indexOfLast { monthDay >= it }
            return if (index < 0) signs.last() else signs[index]
        }
}
