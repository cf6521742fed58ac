/*
 * Shows a horizontal forecast list. The list first holds three placeholder days; weather for
 * AppConfig.cityName is then requested through RxJava. Results go to a WeatherObserver wrapping a
 * WeatherForecastCallback built with this activity. The companion functions take the activity
 * explicitly. updateTemperatureRange replaces dailyForecasts and pushes its lowest and highest
 * temperatures to the adapter. secondaryForecastsOf hands out the list the adapter displays. On
 * first launch a feed ad load also starts.
 */
package com.nordevio.tianqi.view.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.mediation.feed.FeedAdHolder
import app.ads.callback.AppConfig
import app.ads.callback.WeatherObserver
import app.weather.api.ApiHolder
import app.callback.FeedAdLoadListener
import app.callback.WeatherForecastCallback
import app.ui.dialog.LoadingDialog
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.Forecast30dAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.WNZYWeatherBean.MonthDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min

class WNZY40DayWeatherActivity : BaseActivity() {

    private val tag = "WeatherItemFragment"

    val handler = Handler()
    var adapter: Forecast30dAdapter? = null
    var loadingDialog: LoadingDialog? = null

    /**
     * 每日天气
     */
    val dailyForecasts by lazy { ArrayList<MonthDTO>() }

    val secondaryForecasts by lazy { ArrayList<MonthDTO>() }

    override fun getLayoutId(): Int {
        return R.layout.wnzy_activity_30d_weather
    }

    override fun initViews() {
        loadingDialog = LoadingDialog(this, "数据加载中...")
        findViewById<ImageView>(R.id.iv_left_jump).setOnClickListener { finish() }

        // 0..2 is inclusive, giving three placeholders. The same bean object goes into both lists,
        // so changing a placeholder in one list changes it in the other.
        for (i in 0..2) {
            val bean = MonthDTO()
            bean.air = "100"
            bean.weaDay = "晴"
            bean.tem2 = "20"
            bean.tem1 = "25"
            dailyForecasts.add(bean)
            secondaryForecasts.add(bean)
        }

        // The adapter renders secondaryForecasts. dailyForecasts is only used to compute the
        // temperature range.
        adapter = Forecast30dAdapter(this, secondaryForecasts)
        findViewById<RecyclerView>(R.id.rv_forecast15).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_forecast15).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val cityId = AppConfig.cityName

        val weatherForecastCallback = WeatherForecastCallback(
            this
        )
        // With an empty city name no request is sent and no loading dialog shows.
        if (!TextUtils.isEmpty(cityId)){
            loadingDialog?.show()
            val stringToStringMap = hashMapOf("cityId" to cityId)
            Log.i("Rowan", "cityId=" + cityId)
            // The !! throws if weatherApi is null.
            val observable = ApiHolder.Api.getApi().services.weatherApi?.getWeather(stringToStringMap)!!
            // The request runs on the io scheduler and results arrive on the main thread. retry(0)
            // means a failure is passed straight to the observer.
            observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(0)
                .subscribe(WeatherObserver(weatherForecastCallback))
        }
        if (AppConfig.isFirstLaunch) {
            Log.i(tag, "GMFeedSimpleAdUnLimitOneUtils 加载333")

            val feedAdLoadListener = FeedAdLoadListener(this)
            // The listener and context are set on FeedAdHolder before load() is called.
            FeedAdHolder.listener = feedAdLoadListener
            FeedAdHolder.context = this
            FeedAdHolder.load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val bun = intent.extras
        // If the extras or the "key_city" entry are missing, city is null and the title is set
        // from null.
        val city: String? = bun?.getString("key_city")
        findViewById<TextView>(R.id.toolbar_close_title).text = city
    }


    companion object {
        @JvmStatic
        fun updateTemperatureRange(
            dailyForecast: List<MonthDTO>,
            wnzy40DayWeatherActivity: WNZY40DayWeatherActivity
        ) {
            // 更新每日最低温度和最高温度
            val indexCurrent = dailyForecast[0]

            wnzy40DayWeatherActivity.dailyForecasts.clear()
            wnzy40DayWeatherActivity.dailyForecasts.addAll(dailyForecast)
            // tem2 is treated as the day's low and tem1 as its high. For lows 18, 15, 20 and highs
            // 25, 28, 24, the result is min 15 and max 28. An empty list fails at
            // dailyForecast[0], and a non-numeric string makes toInt throw.
            var minTemp = indexCurrent.tem2.toInt()
            var maxTemp = indexCurrent.tem1.toInt()
            // The loop covers the first item again, which leaves the seeded values unchanged.
            for (rang in wnzy40DayWeatherActivity.dailyForecasts) {
                minTemp = min(rang.tem2.toInt(), minTemp)
                maxTemp = max(rang.tem1.toInt(), maxTemp)
            }
            // If initViews has not created the adapter yet, the range is computed but not shown.
            wnzy40DayWeatherActivity.adapter?.apply {
                this.minTemp = minTemp
                this.maxTemp = maxTemp
                notifyDataSetChanged()
            }


        }

        @JvmStatic
        fun secondaryForecastsOf(wnzy15DayWeatherActivity: WNZY40DayWeatherActivity): ArrayList<MonthDTO> {
            // Returns the activity's own list instance, the one backing the adapter.
            return wnzy15DayWeatherActivity.secondaryForecasts
        }
    }
}
