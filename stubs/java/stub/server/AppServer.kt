package stub.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.MonthDay
import java.time.ZoneId
import java.util.Random
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stand-in for the app's server (the paths under /dj-tools-api/ that app.weather.api.WeatherApi
 * declares): a small HTTP server on 127.0.0.1 that answers {code, msg, data}, computed from the
 * request, from server-data.json beside it and from the little state that the install, report,
 * set-up, whitelist, unusual-action and after-sales calls leave. "Today" is Beijing's.
 *
 * Start it with AppServer.start(port) (0: a free port) or AppServer.startForApp(), which also sets
 * the system property tianqi.server.url that the app's ApiHolder reads first; stop() ends it.
 */
class AppServer private constructor(port: Int) {

    val data: ServerData = AppServer::class.java.getResourceAsStream("server-data.json")!!.use {
        Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), ServerData::class.java)
    }
    private val gson = Gson()
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    private class Install(val djId: String, val riseId: String, val appId: String, val channel: String) {
        var whiteListed = false
        var activated = false
        var reports = 0
    }

    private val devices = HashMap<String, Install>()
    private val installs = HashMap<String, Install>()
    private val unusualActions = HashMap<String, Int>()
    private val forms = ArrayList<Map<String, String>>()

    val url get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/dj-tools-api/") { handle(it) }
        http.executor = executor
        http.start()
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val params = HashMap<String, String>()
        exchange.requestURI.rawQuery?.split("&")?.filter { it.contains("=") }?.forEach {
            params[URLDecoder.decode(it.substringBefore("="), "UTF-8")] = URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        if (exchange.requestMethod == "POST") {
            val body = exchange.requestBody.reader(Charsets.UTF_8).readText()
            gson.fromJson(body, JsonObject::class.java)?.entrySet()?.forEach { params[it.key] = it.value.asString }
        }
        val path = exchange.requestURI.path.removePrefix("/dj-tools-api")
        val answer = try {
            synchronized(this) { answer(path, params, exchange.remoteAddress.address.hostAddress) }
        } catch (e: RuntimeException) {
            fail(400, "bad request: ${e.message}")
        }
        val bytes = gson.toJson(answer ?: fail(404, "no such path")).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ok(data: Any, msg: String = "success") = mapOf("code" to 200, "msg" to msg, "data" to data)
    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg)

    private fun city(id: String?) = data.cities.firstOrNull { it.id == id || it.id == "CN$id" }

    private fun startRet(install: Install): Map<String, Any> {
        val check = install.channel in data.reviewChannels
        return mapOf(
            "appId" to install.appId, "djId" to install.djId, "riseId" to install.riseId, "isCheck" to check,
            "isShowAd" to (!check && !install.whiteListed), "whiteListState" to if (install.whiteListed) "0" else "1"
        )
    }

    private fun answer(path: String, p: Map<String, String>, ip: String): Any? {
        val now = LocalDateTime.now(ZONE)
        val today = now.toLocalDate()
        val install = installs[p["djId"]]
        val risky = (unusualActions[ip] ?: 0) >= data.riskyReports
        return when (path) {
            "/tianqiApi/cityList" -> {
                val name = p["cityName"].orEmpty().trim()
                if (name.isEmpty()) return fail(400, "cityName is empty")
                ok(mapOf("cityList" to data.cities.filter { name in it.name || it.name in name || name == it.province }
                    .map { mapOf("id" to it.id, "cityZh" to it.name, "provinceZh" to it.province) }))
            }
            "/tianqiApi/free/v2032" -> city(p["cityId"])?.let { ok(Forecast.weather(data, it, now)) } ?: fail(404, "unknown city")
            "/tianqiApi/lifePro" -> city(p["cityId"])?.let { ok(Forecast.lifeIndices(data, it, today)) } ?: fail(404, "unknown city")
            "/calendar/json/pc_wnl" -> {
                val first = LocalDate.of(p.getValue("year").toInt(), p.getValue("month").toInt(), 1)
                ok(mapOf("data" to (0 until first.lengthOfMonth()).map { Almanac.day(first.plusDays(it.toLong()), data) }))
            }
            "/app/festival/list" -> ok(mapOf("festivalVOList" to (0L..365).flatMap { i ->
                val date = today.plusDays(i)
                Almanac.festivals(date, data).map { mapOf("name" to it, "date" to "$date", "week" to Almanac.week(date), "days" to i) }
            }))
            "/app/today/History" -> {
                // this day's events first, then those of the days after it
                val leapDay = { d: String -> MonthDay.parse("--" + d.substring(5)).atYear(2000).dayOfYear }
                val todayIndex = today.withYear(2000).dayOfYear
                ok(mapOf("result" to data.history.sortedBy { (leapDay(it.date) - todayIndex + 366) % 366 }.take(20).map {
                    val d = LocalDate.parse(it.date)
                    mapOf("date" to "${d.year}年${d.monthValue}月${d.dayOfMonth}日", "title" to it.title)
                }))
            }
            "/app/constellation" -> {
                val sign = data.signs.firstOrNull { it.name == p["consName"] } ?: return fail(400, "unknown sign")
                horoscope(sign, p["type"].orEmpty(), today) ?: fail(400, "unknown type")
            }
            "/vip/issuesList" -> ok(data.helpQuestions.map { mapOf("id" to it.id, "name" to it.name, "selected" to false) })
            "/vip/commonConfig" -> ok(data.commonConfig)
            "/vip/afterSalesForm" -> {
                if (p["content"].isNullOrBlank()) return fail(400, "请填写问题描述")
                forms.add(p)
                ok(mapOf("id" to forms.size), "提交成功")
            }
            "/app/v2/ipRisk" -> ok(mapOf("type" to if (risky) "1" else "0"))
            "/app/v2/install" -> {
                val appId = data.apps[p["packageName"]] ?: return fail(400, "unknown app")
                val androidId = p["androidId"].orEmpty()
                val known = devices[androidId]?.takeIf { androidId.isNotEmpty() }
                val registered = known ?: Install(
                    UUID.randomUUID().toString().replace("-", "").take(16), "${10000001 + installs.size}",
                    appId, p["channel"].orEmpty()
                ).also {
                    installs[it.djId] = it
                    if (androidId.isNotEmpty()) devices[androidId] = it
                }
                ok(startRet(registered))
            }
            else -> when {
                path !in setOf("/app/v2/config", "/app/report", "/app/set/up", "/app/v2/addWhiteList", "/app/unusual/action/ip") -> null
                install == null -> fail(401, "unknown djId")
                path == "/app/v2/config" -> ok(startRet(install))
                path == "/app/report" -> ok(mapOf("djId" to install.djId, "reportCount" to ++install.reports))
                path == "/app/set/up" -> {
                    install.activated = true
                    ok(mapOf("djId" to install.djId, "state" to "1"))
                }
                path == "/app/v2/addWhiteList" -> {
                    if (p["password"] != data.whiteListPassword) return fail(403, "密码错误")
                    install.whiteListed = true
                    ok(mapOf("whiteListState" to "0"), "已加入白名单")
                }
                else -> {
                    unusualActions[ip] = (unusualActions[ip] ?: 0) + 1
                    ok(mapOf("djId" to install.djId, "state" to if ((unusualActions[ip] ?: 0) >= data.riskyReports) "1" else "0"))
                }
            }
        }
    }

    /** A sign's horoscope for today, tomorrow, this week or this month, seeded by sign and period. */
    private fun horoscope(sign: Sign, type: String, today: LocalDate): Any? {
        val period = when (type) {
            "today" -> today
            "tomorrow" -> today.plusDays(1)
            "week" -> today.with(DayOfWeek.MONDAY)
            "month" -> today.withDayOfMonth(1)
            else -> return null
        }
        val r = Random(31L * (sign.name + type).hashCode() + period.toEpochDay())
        val aspects = listOf("health", "love", "money", "work", "job")
        val scores = aspects.associateWith { 40 + r.nextInt(60) }
        val all = scores.values.sum() / aspects.size
        fun text(aspect: String, score: Int) = data.fortuneTexts.getValue(aspect)[if (score < 60) 0 else if (score < 80) 1 else 2]
        val answer = linkedMapOf<String, Any>("name" to sign.name, "summary" to text("all", all))
        when (type) {
            "today", "tomorrow" -> {
                scores.forEach { (aspect, score) -> if (aspect != "job") answer[aspect] = "$score" }
                answer["all"] = "$all"
                answer["color"] = sign.colors[r.nextInt(sign.colors.size)]
                answer["qFriend"] = sign.friends[r.nextInt(sign.friends.size)]
                answer["number"] = "${1 + r.nextInt(9)}"
            }
            "week" -> scores.forEach { (aspect, score) -> answer[aspect] = text(aspect, score) }
            else -> {
                scores.forEach { (aspect, score) -> if (aspect != "job") answer[aspect] = "$score%：${text(aspect, score)}" }
                answer["all"] = "$all%：${text("all", all)}"
            }
        }
        return ok(answer)
    }

    companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")

        /** Starts the server on 127.0.0.1 at the port (0: a free one). */
        @JvmStatic
        fun start(port: Int) = AppServer(port)

        /** Starts the server on a free port and points the app at it (system property tianqi.server.url). */
        @JvmStatic
        fun startForApp() = start(0).also { System.setProperty("tianqi.server.url", it.url) }
    }
}

class ServerData(
    val apps: Map<String, String>, val reviewChannels: List<String>, val whiteListPassword: String,
    val riskyReports: Int, val cities: List<City>, val conditions: Map<String, List<String>>,
    val winds: List<String>, val airLevels: List<String>, val indices: Map<String, LifeIndex>,
    val solarFestivals: Map<String, String>, val lunarFestivals: Map<String, String>,
    val termFestivals: Map<String, String>, val officers: List<Officer>, val moonPhases: List<String>,
    val history: List<HistoryEvent>, val signs: List<Sign>, val fortuneTexts: Map<String, List<String>>,
    val helpQuestions: List<HelpQuestion>, val commonConfig: List<Map<String, String>>
)

class City(
    val id: String, val name: String, val province: String, val lat: Double, val lon: Double, val aqi: Int,
    val high: List<Int>, val low: List<Int>, val wet: List<Int>
)

class LifeIndex(val name: String, val levels: List<String>, val descs: List<String>)

class Officer(val name: String, val yi: List<String>, val ji: List<String>)

class HistoryEvent(val date: String, val title: String)

class HelpQuestion(val id: Int, val name: String)

class Sign(val name: String, val colors: List<String>, val friends: List<String>)
