/*
 * Declares the HTTP endpoints the app calls through Retrofit, all rooted at /dj-tools-api on the
 * host of the Retrofit base URL, since the leading slash drops any path in that base URL. Every
 * method returns an RxJava Observable whose item is a ResponseBase wrapping a bean, so callers can
 * subscribe with a ResponseObserver subclass. GET calls pass their arguments as query maps, while
 * POST calls send a prebuilt RequestBody, so callers must serialise the body and set its content
 * type.
 */
package app.weather.api

import com.nordevio.tianqi.bean.LifrProBean
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WJRiskBean
import com.nordevio.tianqi.bean.WNZYActivateBean
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import com.nordevio.tianqi.bean.WNZYCityListBean
import com.nordevio.tianqi.bean.WNZYCommonConfigBean
import com.nordevio.tianqi.bean.WNZYConstellationFortune
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import com.nordevio.tianqi.bean.WNZYHelpQuestionBean
import com.nordevio.tianqi.bean.WNZYInstalBean
import com.nordevio.tianqi.bean.WNZYOpenMemberBean
import com.nordevio.tianqi.bean.WNZYStartRet
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.bean.WNZYWhiteListBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Each QueryMap entry becomes one query parameter, so an empty map sends the bare path, and
 * Retrofit rejects null keys or values in the map when the call is made. getConfig and postInstall
 * share the WNZYStartRet result type, and postSetUp and getUnusualActionIp share WNZYActivateBean,
 * so a change to either bean affects both calls. getIssuesList and getCommonConfig return a list
 * inside ResponseBase instead of a single bean. getIpRisk, getTodayHistory and getFestivalList
 * take no arguments.
 */
interface WeatherApi {
    //获取异常行为ip
    @GET("/dj-tools-api/app/unusual/action/ip")
    fun getUnusualActionIp(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<WNZYActivateBean>>

    //获取ip地址风险
    @GET("/dj-tools-api/app/v2/ipRisk")
    fun getIpRisk(): Observable<ResponseBase<WJRiskBean>>

    //获取激活状态
    @POST("/dj-tools-api/app/set/up")
    fun postSetUp(@Body body: RequestBody): Observable<ResponseBase<WNZYActivateBean>>

    //获取日历数据
    @GET("/dj-tools-api/calendar/json/pc_wnl")
    fun getCalendar(@QueryMap dayMap: MutableMap<String, String>): Observable<ResponseBase<WNZYCalendarDataBean>>

    //获取帮助问题列表
    @GET("/dj-tools-api/vip/issuesList")
    fun getIssuesList(@QueryMap dayMap: MutableMap<String, String>): Observable<ResponseBase<ArrayList<WNZYHelpQuestionBean>>>

    //获取历史上的今天
    @GET("/dj-tools-api/app/today/History")
    fun getTodayHistory(): Observable<ResponseBase<WNZYTodayHistoryBean>>

    //获取星座运势
    @GET("/dj-tools-api/app/constellation")
    fun getConstellation(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<WNZYConstellationFortune>>

    //获取安装状态
    @POST("/dj-tools-api/app/v2/install")
    fun postInstall(@Body body: RequestBody): Observable<ResponseBase<WNZYStartRet>>

    //上报用户状态
    @POST("/dj-tools-api/app/report")
    fun postReport(@Body body: RequestBody): Observable<ResponseBase<WNZYInstalBean>>

    //获取节日
    @GET("/dj-tools-api/app/festival/list")
    fun getFestivalList(): Observable<ResponseBase<WNZYFestivalsBean>>

    // 获取天气
    @GET("/dj-tools-api/tianqiApi/free/v2032")
    fun getWeather(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<WNZYWeatherBean>>

    //添加白名单
    @POST("/dj-tools-api/app/v2/addWhiteList")
    fun postAddWhiteList(@Body body: RequestBody): Observable<ResponseBase<WNZYWhiteListBean>>

    //获取城市列表
    @GET("/dj-tools-api/tianqiApi/cityList")
    fun getCityList(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<WNZYCityListBean>>

    //配置获取接口
    @GET("/dj-tools-api/app/v2/config")
    fun getConfig(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<WNZYStartRet>>

    //获取通用配置
    @GET("/dj-tools-api/vip/commonConfig")
    fun getCommonConfig(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<ArrayList<WNZYCommonConfigBean>>>


    //提交用户开通会员的信息
    @POST("/dj-tools-api/vip/afterSalesForm")
    fun postAfterSalesForm(@Body body: RequestBody): Observable<ResponseBase<WNZYOpenMemberBean>>

    //获取生活指数
  @GET("/dj-tools-api/tianqiApi/lifePro")
    fun getLifePro(@QueryMap params: MutableMap<String, String>): Observable<ResponseBase<LifrProBean>>

}
