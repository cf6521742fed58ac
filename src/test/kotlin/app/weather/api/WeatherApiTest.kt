package app.weather.api

import app.ads.callback.AdEventReporter
import app.ads.callback.OpenMemberObserver
import app.ads.callback.WeatherObserver
import com.google.gson.Gson
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.bean.ResponseBase
import io.reactivex.Observable
import java.net.ServerSocket
import java.time.LocalDate
import java.time.MonthDay
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WeatherApiTest {
    private lateinit var server: AppServer
    private val api get() = ApiHolder.instance.api

    @Before
    fun startServer() {
        server = AppServer.startForApp()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun <T> data(call: Observable<out ResponseBase<T>>): T =
        call.blockingFirst().also { assertEquals(it.msg, 200, it.code) }.data

    private fun body(vararg fields: Pair<String, String>) =
        RequestBody.create(MediaType.parse("application/json"), Gson().toJson(mapOf(*fields)))

    @Test
    fun cityWeatherAndLifeIndicesFollowTheAskedCity() {
        val beijing = data(api.getCityList(mutableMapOf("cityName" to "北京"))).cityList.single()
        assertEquals("CN101010100", beijing.id)
        assertEquals("广东", data(api.getCityList(mutableMapOf("cityName" to "广州"))).cityList.single().provinceZh)
        val north = data(ApiHolder.Holder.instance.weatherApi.getWeather(mutableMapOf("cityId" to beijing.id)))
        val south = data(ApiHolder.SingletonHolder.holder.api.getWeather(mutableMapOf("cityId" to "CN101280101")))
        assertEquals(30, north.month.size)
        assertEquals(LocalDate.now(AppServer.ZONE).toString(), north.month[0].date)
        assertEquals(24, north.day.hours.size)
        assertNotEquals(north.month[0].sunrise, south.month[0].sunrise)
        assertTrue(south.month.sumOf { it.tem2.toInt() } > north.month.sumOf { it.tem2.toInt() })
        val uv = data(api.getLifePro(mutableMapOf("cityId" to "101010100"))).data.ziwaixian
        assertEquals("紫外线指数", uv.name)
        assertTrue(uv.level in server.data.indices.getValue("ziwaixian").levels)
        assertEquals(404, api.getLifePro(mutableMapOf("cityId" to "1")).blockingFirst().code)
    }

    @Test
    fun calendarFestivalsHistoryAndHoroscopesFollowTheRequest() {
        val february = data(ApiHolder.instance.weatherCalendarApi.getCalendar(mutableMapOf("year" to "2024", "month" to "2"))).data
        assertEquals(29, february.size)
        val newYear = february[9]
        assertEquals("正月初一 甲辰 甲辰 龙 春节 立春 7", with(newYear) { "${getnYueri()} $gzNian $gzRi $shengxiao $jieri $jieqiLink $jieqiPass" })
        assertEquals("除夕", february[8].jieri)
        val july = data(api.getCalendar(mutableMapOf("year" to "2025", "month" to "7"))).data
        assertEquals("闰六月初一 乙巳 蛇", with(july[24]) { "${getnYueri()} $gzNian $shengxiao" })
        val festivals = data(api.getFestivalList()).festivalVOList
        assertEquals(festivals.sortedBy { it.days }.map { it.date }, festivals.map { it.date })
        assertEquals(LocalDate.now(AppServer.ZONE).plusDays(festivals[0].days.toLong()).toString(), festivals[0].date)
        val today = MonthDay.now(AppServer.ZONE).atYear(2000).dayOfYear
        val nearest = server.data.history.minBy { (LocalDate.parse("2000" + it.date.substring(4)).dayOfYear - today + 366) % 366 }
        assertEquals(nearest.title, data(api.getTodayHistory()).result[0].title)
        val aries = data(api.getConstellation(mutableMapOf("consName" to "白羊座", "type" to "today")))
        assertEquals("白羊座", aries.name)
        assertTrue(aries.health!!.toInt() in 0..100)
        assertEquals("金牛座", data(api.getConstellation(mutableMapOf("consName" to "金牛座", "type" to "week"))).name)
        assertTrue(data(api.getConstellation(mutableMapOf("consName" to "金牛座", "type" to "month"))).all!!.contains("%："))
    }

    @Test
    fun installAnswersAreKeptForTheCallsThatFollow() {
        val app = "com.nordevio.tianqi"
        val first = data(api.postInstall(body("androidId" to "a1", "packageName" to app)))
        assertEquals(first.djId, data(api.postInstall(body("androidId" to "a1", "packageName" to app))).djId)
        assertNotEquals(first.riseId, data(api.postInstall(body("androidId" to "a2", "packageName" to app))).riseId)
        assertTrue(data(api.postInstall(body("packageName" to app, "channel" to "review"))).isCheck)
        assertEquals(2, listOf(1, 2).map { data(api.postReport(body("djId" to first.djId))).reportCount }.last())
        assertEquals("1", data(api.postSetUp(body("djId" to first.djId))).state)
        assertEquals(403, api.postAddWhiteList(body("djId" to first.djId, "password" to "x")).blockingFirst().code)
        data(api.postAddWhiteList(body("djId" to first.djId, "password" to server.data.whiteListPassword)))
        val config = data(api.getConfig(mutableMapOf("djId" to first.djId)))
        assertEquals("0", config.whiteListState)
        assertFalse(config.isShowAd)
        assertEquals(401, api.getConfig(mutableMapOf("djId" to "nobody")).blockingFirst().code)
        assertEquals("0", data(ApiHolder.Holder.holder.weatherApi.getIpRisk()).type)
        repeat(server.data.riskyReports) {
            data(api.getUnusualActionIp(mutableMapOf("appId" to first.appId!!, "djId" to first.djId, "type" to "1")))
        }
        assertEquals("1", data(api.getIpRisk()).type)
        assertEquals(server.data.helpQuestions.map { it.name }, data(api.getIssuesList(mutableMapOf())).map { it.name })
        assertEquals("vip_service_email", data(api.getCommonConfig(mutableMapOf()))[0].configKey)
        assertEquals(400, api.postAfterSalesForm(body("content" to " ")).blockingFirst().code)
        assertEquals(1, data(api.postAfterSalesForm(body("content" to "定位不准", "contact" to "13800000000"))).id)
    }

    @Test
    fun aFailedCallReachesTheCallersErrorPath() {
        var errors = 0
        val callback = object : AdEventReporter.ReportCallback {
            override fun onSuccess(result: Any) = throw AssertionError("no success expected")
            override fun onError() {
                errors++
            }
        }
        api.getWeather(mutableMapOf("cityId" to "CN000")).subscribe(WeatherObserver(callback))
        api.postAfterSalesForm(body("content" to "")).subscribe(OpenMemberObserver(callback))
        System.setProperty(ApiHolder.URL_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        ApiHolder.Api.getApi().services.weatherApi.getWeather(mutableMapOf("cityId" to "CN101010100"))
            .subscribe(WeatherObserver(callback))
        assertEquals(3, errors)
    }
}
