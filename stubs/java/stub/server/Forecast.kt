package stub.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Stand-in server's weather: each city's day is drawn from its monthly climate in the data file
 * with a generator seeded by city and date, so a day keeps its weather between calls. Sun times come
 * from the sun's position at the city; moon times from the moon's age.
 */
object Forecast {

    class Day(
        val date: LocalDate, val high: Int, val low: Int, val dayCode: String, val dayWea: String,
        val nightCode: String, val nightWea: String, val windDir: String, val windLevel: Int,
        val humidity: Int, val aqi: Int
    ) {
        val wet get() = dayCode in setOf("yu", "lei", "xue")
        val uv get() = when (dayCode) { "qing" -> if (date.monthValue in 5..8) 3 else 2; "yun" -> 1; else -> 0 }
    }

    fun day(data: ServerData, city: City, date: LocalDate): Day {
        val r = Random(city.id.hashCode() * 1_000_003L + date.toEpochDay())
        val m = date.monthValue - 1
        val f = (date.dayOfMonth - 15) / 30.0
        val n = if (f >= 0) (m + 1) % 12 else (m + 11) % 12
        fun normal(a: List<Int>) = a[m] + (a[n] - a[m]) * abs(f)
        var high = (normal(city.high) + r.nextInt(7) - 3).roundToInt()
        var low = (normal(city.low) + r.nextInt(5) - 2).roundToInt()
        val wetChance = normal(city.wet) / 14
        fun condition(): String {
            val x = r.nextDouble()
            return when {
                x < wetChance -> if (low <= 0) "xue" else if (high >= 28 && r.nextBoolean()) "lei" else "yu"
                x < wetChance + 0.25 -> if (m in listOf(10, 11, 0, 1) && city.aqi > 80 && r.nextInt(4) == 0) "wu" else "yin"
                x < wetChance + 0.55 -> "yun"
                else -> "qing"
            }
        }
        fun name(code: String) = data.conditions.getValue(code).let { it[r.nextInt(it.size)] }
        val dayCode = condition()
        val nightCode = if (r.nextInt(3) == 0) condition() else dayCode
        val wet = dayCode in setOf("yu", "lei", "xue")
        if (wet) high -= 2
        if (low >= high) low = high - 2
        return Day(
            date, high, low, dayCode, name(dayCode), nightCode, name(nightCode),
            data.winds[r.nextInt(data.winds.size)], 1 + r.nextInt(4) + (if (wet) 1 else 0),
            minOf(98, 35 + (normal(city.wet) * 4).toInt() + (if (wet) 20 else 0) + r.nextInt(10)),
            maxOf(15, (city.aqi * (0.5 + r.nextDouble()) * (if (wet) 0.6 else 1.0)).toInt())
        )
    }

    /** Temperature at an hour: the low near 5:00, the high near 14:00. */
    private fun hourTemp(day: Day, hour: Int): Int {
        val f = if (hour in 5..14) (1 - cos(PI * (hour - 5) / 9)) / 2 else (1 + cos(PI * ((hour + 10) % 24) / 15)) / 2
        return (day.low + (day.high - day.low) * f).roundToInt()
    }

    private fun clock(hours: Double): String {
        val minutes = ((hours % 24 + 24) % 24 * 60).roundToInt() % 1440
        return "%02d:%02d".format(minutes / 60, minutes % 60)
    }

    /** Sunrise and sunset, Beijing hours, at latitude/longitude on the date. */
    fun sunTimes(city: City, date: LocalDate): Pair<Double, Double> {
        val jd = Almanac.julian(date.toEpochDay() + 0.5 - city.lon / 360)
        val t = (jd - 2451545.0) / 36525
        val lambda = Math.toRadians(Almanac.sunLongitude(jd))
        val epsilon = Math.toRadians(23.4393 - 0.013 * t)
        val declination = asin(sin(epsilon) * sin(lambda))
        val ra = Math.toDegrees(atan2(cos(epsilon) * sin(lambda), cos(lambda)))
        val eot = ((280.46646 + 36000.76983 * t - ra) % 360 + 540) % 360 - 180
        val noon = 12 - city.lon / 15 - eot / 15 + 8
        val lat = Math.toRadians(city.lat)
        val cosH = (sin(Math.toRadians(-0.833)) - sin(lat) * sin(declination)) / (cos(lat) * cos(declination))
        val half = Math.toDegrees(acos(cosH.coerceIn(-1.0, 1.0))) / 15
        return noon - half to noon + half
    }

    private fun airLevel(data: ServerData, aqi: Int) =
        data.airLevels[listOf(50, 100, 150, 200, 300).count { aqi > it }]

    private fun alarms(city: City, d: Day): List<Map<String, String>> = listOfNotNull(
        if (d.high >= 35) "高温" to (if (d.high >= 37) "橙色" else "黄色") else null,
        if (d.dayCode == "lei") "雷电" to "黄色" else null,
        if (d.dayWea == "大雨") "暴雨" to "蓝色" else null,
        if (d.windLevel >= 5) "大风" to "蓝色" else null,
        if (d.aqi > 200) "霾" to "黄色" else null,
        if (d.low <= -12) "寒潮" to "蓝色" else null
    ).map { (kind, level) -> mapOf("alarmLevel" to level, "alarmTitle" to "${city.name}气象台发布${kind}${level}预警") }

    /** The weather answer (WNZYWeatherBean): now, alarms, air, 24 hours and 30 days from today. */
    fun weather(data: ServerData, city: City, now: LocalDateTime): Map<String, Any> {
        val today = day(data, city, now.toLocalDate())
        val pm25 = (today.aqi * 0.7).roundToInt()
        val r = Random(city.id.hashCode() + now.toLocalDate().toEpochDay())
        val hours = (0 until 24).map {
            val time = now.plusHours(it.toLong())
            val d = day(data, city, time.toLocalDate())
            mapOf("hours" to "%02d:00".format(time.hour), "tem" to "${hourTemp(d, time.hour)}",
                "weaImg" to if (time.hour in 6..18) d.dayCode else d.nightCode)
        }
        val month = (0L until 30).map {
            val d = day(data, city, now.toLocalDate().plusDays(it))
            val (rise, set) = sunTimes(city, d.date)
            val jd = Almanac.julian(d.date.toEpochDay() + 0.5 - 8.0 / 24)
            val transit = rise / 2 + set / 2 + (jd - Almanac.newMoon(Almanac.lastNewMoon(jd))) * 24 / 29.530588861
            linkedMapOf(
                "date" to d.date.toString(), "wea" to d.dayWea, "weaImg" to d.dayCode,
                "weaDay" to d.dayWea, "weaNight" to d.nightWea, "weaDayImg" to d.dayCode, "weaNightImg" to d.nightCode,
                "win" to d.windDir, "tem1" to "${d.high}", "tem2" to "${d.low}", "air" to "${d.aqi}",
                "sunrise" to clock(rise), "sunset" to clock(set),
                "moonrise" to clock(transit - 6.2), "moonset" to clock(transit + 6.2)
            )
        }
        val day = linkedMapOf(
            "wea" to today.dayWea, "weaImg" to today.dayCode, "tem" to "${hourTemp(today, now.hour)}",
            "humidity" to "${today.humidity}%", "win" to today.windDir, "winSpeed" to "${today.windLevel}级",
            "pressure" to "${1003 + r.nextInt(20) - (if (today.wet) 6 else 0)}hPa",
            "alarm" to alarms(city, today),
            "aqi" to mapOf(
                "air" to "${today.aqi}", "airLevel" to airLevel(data, today.aqi), "pm25" to "$pm25",
                "pm10" to "${(today.aqi * 1.1).roundToInt()}", "so2" to "${4 + r.nextInt(12)}",
                "no2" to "${15 + r.nextInt(40)}", "co" to "%.1f".format(0.3 + pm25 / 150.0),
                "o3" to "${30 + r.nextInt(90)}"
            ),
            "hours" to hours
        )
        return mapOf("day" to day, "month" to month)
    }

    /** Today's 18 life indices (LifrProBean), each level chosen by a rule on today's weather. */
    fun lifeIndices(data: ServerData, city: City, date: LocalDate): Map<String, Any> {
        val d = day(data, city, date)
        val tomorrowWet = day(data, city, date.plusDays(1)).wet
        val t = (d.high + d.low) / 2
        val spring = date.monthValue in 3..5
        val bands = mapOf(
            "ziwaixian" to d.uv,
            "chuanyi" to listOf(28, 23, 18, 10, 0).count { t < it },
            "ganmao" to when {
                d.wet && d.low < 10 || d.high - d.low >= 12 || d.low <= -5 -> 2
                d.high - d.low >= 8 || d.low <= 5 -> 1
                else -> 0
            },
            "shushidu" to listOf(4, 8, 13).count { abs(t - 21) + (if (d.humidity > 80) 3 else 0) > it },
            "yundong" to if (d.wet || d.aqi > 150) 2 else if (d.windLevel >= 4 || t > 30 || t < 0) 1 else 0,
            "xiche" to if (d.wet || tomorrowWet) 2 else if (d.windLevel >= 4 || d.aqi > 150) 1 else 0,
            "yusan" to if (d.wet) 2 else if (d.dayCode == "yin") 1 else 0,
            "lvyou" to if (d.wet || d.aqi > 200) 2 else if (t in 10..28) 0 else 1,
            "chenlian" to if (d.wet || d.aqi > 100) 2 else if (d.low < 0 || d.windLevel >= 4) 1 else 0,
            "diaoyu" to if (d.wet || d.windLevel >= 4) 2 else if (t in 10..28 && d.windLevel <= 2) 0 else 1,
            "fangshai" to d.uv,
            "kouzhao" to listOf(50, 150).count { d.aqi > it },
            "fengzheng" to if (d.wet) 2 else if (d.dayCode in setOf("qing", "yun") && d.windLevel in 2..4) 0 else 1,
            "fenghan" to if (d.low <= -5 && d.windLevel >= 3) 2 else if (d.low <= 5) 1 else 0,
            "ganzao" to listOf(55, 35).count { d.humidity < it },
            "guomin" to if (spring && !d.wet && d.windLevel >= 3) 2 else if (spring || date.monthValue in 9..10) 1 else 0,
            "guangjie" to if (d.wet || d.aqi > 200) 1 else 0,
            "huazhuang" to if (d.humidity < 40) 0 else if (t >= 26) 1 else if (d.uv >= 2) 2 else 3
        )
        return mapOf("data" to bands.mapValues { (key, band) ->
            val index = data.indices.getValue(key)
            mapOf("name" to index.name, "level" to index.levels[band], "desc" to index.descs[band])
        })
    }
}
