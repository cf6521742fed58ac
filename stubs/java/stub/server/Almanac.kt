package stub.server

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor
import kotlin.math.sin

/**
 * Stand-in server's own Chinese calendar, in Beijing time: the sun's longitude gives the 24 solar
 * terms, the new moons give the lunar months (the month holding the winter solstice is the 11th; in
 * a year of 13 months the first month without a principal term is the leap month), and the
 * sexagenary cycles give the ganzhi of year (lunar year), month (by solar terms) and day.
 */
object Almanac {
    private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
    private const val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private const val TERMS = "小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至"
    private const val NAYIN = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木泉中水屋上土霹雳火松柏木长流水" +
        "沙中金山下火平地木壁上土金箔金覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水"
    private const val MANSIONS = "角亢氐房心尾箕斗牛女虚危室壁奎娄胃昴毕觜参井鬼柳星张翼轸"
    private const val MONTHS = "正二三四五六七八九十冬腊"
    private const val DIGITS = "一二三四五六七八九"
    private const val SYNODIC = 29.530588861

    class Month(val start: Long, val num: Int, val leap: Boolean, val year: Int)

    private val termCache = ConcurrentHashMap<Int, LongArray>()
    private val monthCache = ConcurrentHashMap<Int, List<Month>>()

    private fun rad(x: Double) = Math.toRadians(x)
    fun julian(epochDay: Double) = epochDay + 2440587.5
    private fun beijingDay(jd: Double) = floor(jd - 2440587.5 + 8.0 / 24).toLong()

    fun termName(k: Int) = TERMS.substring(2 * k, 2 * k + 2)
    private fun ganzhi(i: Int) = "${STEMS[i % 10]}${BRANCHES[i % 12]}"
    private fun nayin(i: Int) = NAYIN.substring(i / 2 * 3, i / 2 * 3 + 3)
    private fun cycle(n: Long, m: Int) = ((n % m + m) % m).toInt()
    fun week(date: LocalDate) = "星期" + "日一二三四五六"[date.dayOfWeek.value % 7]

    /** The sun's apparent longitude in degrees (low precision, about 0.01°). */
    fun sunLongitude(jd: Double): Double {
        val t = (jd - 2451545.0) / 36525
        val m = rad(357.52911 + 35999.05029 * t)
        val c = (1.914602 - 0.004817 * t) * sin(m) + 0.019993 * sin(2 * m) + 0.000289 * sin(3 * m)
        val l = 280.46646 + 36000.76983 * t + c - 0.00569 - 0.00478 * sin(rad(125.04 - 1934.136 * t))
        return (l % 360 + 360) % 360
    }

    /** Time of new moon number k (k = 0 in January 2000), Meeus' series without the small planetary terms. */
    fun newMoon(k: Int): Double {
        val t = k / 1236.85
        val e = 1 - 0.002516 * t
        val m = rad(2.5534 + 29.1053567 * k)
        val mp = rad(201.5643 + 385.81693528 * k + 0.0107582 * t * t)
        val f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t * t)
        return 2451550.09766 + SYNODIC * k + 0.00015437 * t * t - 0.0008 -
            0.4072 * sin(mp) + 0.17241 * e * sin(m) + 0.01608 * sin(2 * mp) + 0.01039 * sin(2 * f) +
            0.00739 * e * sin(mp - m) - 0.00514 * e * sin(mp + m) + 0.00208 * e * e * sin(2 * m) -
            0.00111 * sin(mp - 2 * f) - 0.00057 * sin(mp + 2 * f) + 0.00056 * e * sin(2 * mp + m) -
            0.00042 * sin(3 * mp) + 0.00042 * e * sin(m + 2 * f) + 0.00038 * e * sin(m - 2 * f) -
            0.00024 * e * sin(2 * mp - m) - 0.00017 * sin(rad(124.7746 - 1.56375588 * k))
    }

    /** Number of the last new moon at or before the Julian day. */
    fun lastNewMoon(jd: Double): Int {
        var k = floor((jd - 2451550.1) / SYNODIC).toInt() + 1
        while (newMoon(k) > jd) k--
        return k
    }

    /** Beijing days of the 24 solar terms of a year, index 0 = 小寒 ... 23 = 冬至. */
    fun terms(year: Int): LongArray = termCache.getOrPut(year) {
        LongArray(24) { k ->
            val target = (285.0 + 15 * k) % 360
            var jd = julian(LocalDate.of(year, 1, 6).toEpochDay().toDouble()) + 15.2184 * k
            repeat(5) { jd += ((target - sunLongitude(jd) + 540) % 360 - 180) / 360 * 365.2422 }
            beijingDay(jd)
        }
    }

    /** The lunar months from the 11th month holding the solstice of year-1 up to the next 11th. */
    private fun months(year: Int): List<Month> = monthCache.getOrPut(year) {
        val solstice = terms(year - 1)[23]
        val nextSolstice = terms(year)[23]
        var k = lastNewMoon(julian(solstice + 16.0 / 24))
        val starts = ArrayList<Long>()
        do {
            starts.add(beijingDay(newMoon(k++)))
        } while (starts.last() <= nextSolstice)
        val count = starts.size - 2
        val principal = (0 until 12).map { terms(year)[2 * it + 1] }
        var leapFound = count != 13
        var num = 11
        (0 until count).map { i ->
            val leap = i > 0 && !leapFound && principal.none { it >= starts[i] && it < starts[i + 1] }
            if (leap) leapFound = true else if (i > 0) num = num % 12 + 1
            Month(starts[i], num, leap, if (num >= 11) year - 1 else year)
        }
    }

    fun monthOf(day: Long): Month {
        val year = LocalDate.ofEpochDay(day).year
        val next = months(year + 1)
        return (if (day >= next[0].start) next else months(year)).last { it.start <= day }
    }

    private fun dayName(n: Int) = when (n) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> "${"初十廿"[(n - 1) / 10]}${DIGITS[n % 10 - 1]}"
    }

    /** The festivals of a day: Gregorian, lunar (not in a leap month), 除夕, and those of solar terms. */
    fun festivals(date: LocalDate, data: ServerData): List<String> {
        val day = date.toEpochDay()
        val month = monthOf(day)
        val lunarKey = "%02d-%02d".format(month.num, day - month.start + 1)
        val next = monthOf(day + 1)
        val term = terms(date.year).indexOf(day)
        return listOfNotNull(
            data.solarFestivals["%02d-%02d".format(date.monthValue, date.dayOfMonth)],
            if (month.leap) null else data.lunarFestivals[lunarKey],
            if (next.num == 1 && !next.leap && next.start == day + 1) "除夕" else null,
            if (term >= 0) data.termFestivals[termName(term)] else null
        )
    }

    /** One day of the calendar answer, in the fields of WNZYCalendarDataBean.DataDTO. */
    fun day(date: LocalDate, data: ServerData): Map<String, Any> {
        val day = date.toEpochDay()
        val month = monthOf(day)
        val lunarDay = (day - month.start + 1).toInt()
        val yearIndex = cycle(month.year - 4L, 60)
        val dayIndex = cycle(day + 17, 60)
        val terms = terms(date.year)
        // the month pillar changes at the 节 terms (even indexes): 小寒 starts 丑, 立春 寅 ...
        val jie = (22 downTo 0 step 2).firstOrNull { terms[it] <= day }
        val monthBranch = if (jie == null) 0 else (jie / 2 + 1) % 12
        val termYear = if (day < terms[2]) date.year - 1 else date.year
        val monthIndex = cycle((termYear - 1984L) * 12 + (monthBranch + 10) % 12 + 2, 60)
        val officer = data.officers[cycle(dayIndex - monthBranch.toLong(), 12)]
        val allTerms = listOf(terms(date.year - 1)[23] to 23) + terms.mapIndexed { k, d -> d to k } +
            listOf(terms(date.year + 1)[0] to 0)
        val current = allTerms.last { it.first <= day }
        val next = allTerms.first { it.first > day }
        return linkedMapOf(
            "nian" to "${date.year}", "yue" to "${date.monthValue}", "ri" to "${date.dayOfMonth}",
            "dddd" to week(date),
            "nYueri" to (if (month.leap) "闰" else "") + MONTHS[month.num - 1] + "月" + dayName(lunarDay),
            "gzNian" to ganzhi(yearIndex), "gzYue" to ganzhi(monthIndex), "gzRi" to ganzhi(dayIndex),
            "shengxiao" to "${ANIMALS[yearIndex % 12]}",
            "yi" to officer.yi, "ji" to officer.ji,
            "wxNian" to nayin(yearIndex), "wxYue" to nayin(monthIndex), "wxRi" to nayin(dayIndex),
            "yuexiang" to data.moonPhases[lunarDay - 1],
            "xingxiu" to "${MANSIONS[cycle(day, 28)]}宿",
            "jieri" to festivals(date, data).joinToString(" "),
            "jieqiLink" to termName(current.second), "jieqiPass" to "${day - current.first + 1}",
            "jieqiNextLink" to termName(next.second), "jieqiNext" to "${next.first - day}"
        )
    }
}
