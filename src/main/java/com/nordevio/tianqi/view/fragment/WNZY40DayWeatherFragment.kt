/*
 * Drives a weather screen. When its view is created it binds the text and air-quality widgets,
 * registers with EventBus and builds a loading dialog. A SimpleEvent whose simple field is 1
 * starts two background requests keyed by AppConfig.cityName, one for weather and one for life
 * index data, and may also start a feed ad load. Each response comes back on the main thread to a
 * listener that holds this fragment. The companion functions take the fragment as an argument, so
 * those listeners can open a life-index popup or push air-quality values into the bound views.
 */
package com.nordevio.tianqi.view.fragment

import com.lxj.xpopup.core.PopupInfo
import ads.mediation.feed.FeedAdManager
import app.event.SimpleEvent
import app.weather.api.ApiHolder
import app.ui.dialog.LoadingDialog
import app.weather.callback.LifeIndexListener
import app.weather.callback.WeatherFeedAdListener
import app.weather.callback.WeatherLoadListener
import app.ads.callback.AppConfig
import app.ads.callback.WeatherBeanSubscriber
import app.ads.callback.WeatherObserver

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView

import com.lxj.xpopup.core.BasePopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.LifrProBean
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.view.dialog.ShengHuoDialog
import com.nordevio.tianqi.widget.AirConditionView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view fields stay null until initViews runs, and any id missing from the layout leaves its
 * field null, so every write goes through ?. on the field.
 */
class WNZY40DayWeatherFragment : BaseFragment() {

    private val logTag = "WeatherItemFragment"
    var frameContainer: FrameLayout? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var weatherInfoView: TextView? = null
    var airConditionView: AirConditionView? = null // 空气指标视图
    var pm25View: TextView? = null
    var so2View: TextView? = null
    var coView: TextView? = null
    var pm10View: TextView? = null
    var no2View: TextView? = null
    var o3View: TextView? = null
    var windView: TextView? = null
    var humidityView: TextView? = null
    var pressureView: TextView? = null
    var sunriseView: TextView? = null
    var sunsetView: TextView? = null
    var moonriseView: TextView? = null
    var moonsetView: TextView? = null
    var uvView: TextView? = null
    var visibilityView: TextView? = null
    var feelsLikeView: TextView? = null
    var dewPointView: TextView? = null
    var cloudView: TextView? = null
    /**
     * The number in each forecastView name does not match the day in its id: initViews binds
     * forecastView3 to tv_weather_day1, forecastView5 to tv_weather_day2, and so on. Check the id
     * in initViews before writing to one.
     */
    var forecastView1: TextView? = null
    var forecastView2: TextView? = null
    var forecastView3: TextView? = null
    var forecastView4: TextView? = null
    var forecastView5: TextView? = null
    var forecastView6: TextView? = null
    var forecastView7: TextView? = null
    var forecastView8: TextView? = null
    var forecastView9: TextView? = null

    /**
     * Built in initViews and shown only when a city is set; nothing in this class dismisses it.
     */
    var loadingDialog: LoadingDialog? = null // 加载弹窗
    /**
     * Holds the last ShengHuoDialog, so showShengHuoDialog can refuse to open a second one while
     * this one is showing.
     */
    var popupView: BasePopupView? = null // 弹窗组件

    override fun getLayoutId(): Int = R.layout.fragment_40day_weather // 布局XML

    override fun initViews() {
        // 注册EventBus事件总线
        EventBus.getDefault().register(this)
        // Must run after the fragment's view exists; with no view, getView() is null and every
        // field below stays null.
        forecastView3 = getView()?.findViewById(R.id.tv_weather_day1)
        forecastView5 = getView()?.findViewById(R.id.tv_weather_day2)
        forecastView8 = getView()?.findViewById(R.id.tv_weather_day3)
        forecastView1 = getView()?.findViewById(R.id.tv_weather_day4)
        forecastView7 = getView()?.findViewById(R.id.tv_weather_day5)
        forecastView9 = getView()?.findViewById(R.id.tv_weather_day6)
        forecastView2 = getView()?.findViewById(R.id.tv_weather_day7)
        forecastView6 = getView()?.findViewById(R.id.tv_weather_day8)
        forecastView4 = getView()?.findViewById(R.id.tv_weather_day9)


        airConditionView = getView()?.findViewById(R.id.airConditionView)//空气指标视图
        frameContainer = getView()?.findViewById(R.id.fl_main)

        titleView = getView()?.findViewById(R.id.tv_title)
        subtitleView = getView()?.findViewById(R.id.tv_sub_title)
        weatherInfoView = getView()?.findViewById(R.id.tv_weatherinfo)
        pm25View = getView()?.findViewById(R.id.tv_air2)
        coView = getView()?.findViewById(R.id.tv_air1)
        humidityView = getView()?.findViewById(R.id.tv_wind2)
        windView = getView()?.findViewById(R.id.tv_wind1)
        pressureView = getView()?.findViewById(R.id.tv_wind3)
        pm10View = getView()?.findViewById(R.id.tv_air3)
        no2View = getView()?.findViewById(R.id.tv_air5)
        o3View = getView()?.findViewById(R.id.tv_air6)
        sunriseView = getView()?.findViewById(R.id.tv_forecast3)
        uvView = getView()?.findViewById(R.id.tv_forecast5)
        moonriseView = getView()?.findViewById(R.id.tv_forecast2)
        sunsetView = getView()?.findViewById(R.id.tv_forecast1)
        moonsetView = getView()?.findViewById(R.id.tv_forecast4)
        feelsLikeView = getView()?.findViewById(R.id.tv_forecast6)
        visibilityView = getView()?.findViewById(R.id.tv_forecast7)
        dewPointView = getView()?.findViewById(R.id.tv_forecast8)
        cloudView = getView()?.findViewById(R.id.tv_forecast9)

        // requireActivity throws IllegalStateException when the fragment is not attached.
        loadingDialog = LoadingDialog(requireActivity(), "数据加载中...")

    }

    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        // Any other value of simple is ignored; a 1 reloads everything for the city currently
        // stored in AppConfig.
        if (message.simple == 1) {
            val adCode: String = AppConfig.cityName
            if (!TextUtils.isEmpty(adCode)) loadingDialog?.show()

            // 实况天气接口
            val weatherListener = WeatherLoadListener(this)
            // An empty city skips the weather request entirely, and the loading dialog is not
            // shown above.
            if (!TextUtils.isEmpty(adCode)) {
                val weatherParams = HashMap<String, String>()
                weatherParams["cityId"] = adCode
                Log.i("Robin", "cityId=" + adCode)
                val weatherObservable: Observable<ResponseBase<WNZYWeatherBean>>? =
                    ApiHolder.Holder.instance.weatherApi?.getWeather(weatherParams)

                // The !! turns a null weatherApi into a NullPointerException. The call runs on the
                // io scheduler and its result arrives on the main thread. retry(0) resubscribes
                // zero times, so the first error goes straight to WeatherObserver.
                weatherObservable!!.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(0).subscribe(WeatherObserver(weatherListener))
            }
            // replace removes every CN in the string, not only a leading one: CN123 becomes 123.
            // If adCode is exactly CN, the weather request still runs but the life index request
            // below is skipped.
            val cityName05 = adCode.replace("CN", "")

            // 生活指数接口
            val lifeListener = LifeIndexListener(this)
            if (!TextUtils.isEmpty(cityName05)) {
                val lifeParams = HashMap<String, String>()
                lifeParams["cityId"] = cityName05
                Log.i("Robin", "cityId=" + cityName05)
                val PersonalLoadingIndexObservable: Observable<ResponseBase<LifrProBean>>? =
                    ApiHolder.Holder.instance.weatherApi?.getLifePro(lifeParams)

                // Same threading and retry rules as the weather request; nothing orders the two
                // responses relative to each other.
                PersonalLoadingIndexObservable!!
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(0).subscribe(WeatherBeanSubscriber(lifeListener))
            }

            // The ad loads only while isFirstLaunch is true and the fragment has an activity.
            if (AppConfig.isFirstLaunch) {
                Log.i(logTag, "GMFeedSimpleAdUnLimitOneUtils 加载333")

                activity?.let {
                    // FeedAdManager holds listener and context in shared fields, and both are set
                    // before loadAd is called.
                    FeedAdManager.listener = WeatherFeedAdListener(this, it)
                    FeedAdManager.context = it
                    FeedAdManager.loadAd()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both run on the main thread, so no MAIN-mode event can arrive between super and this
        // call. The view fields keep pointing at the old views until initViews runs again.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
    }


    companion object {
        /**
         * A null popupView counts as not showing, so the first call always opens a dialog. Drag,
         * back press, outside touch and auto dismiss are all turned off, so something must call
         * dismiss on the dialog to close it.
         */
        fun showShengHuoDialog(fragment: WNZY40DayWeatherFragment, title: String, content: String, type: Int) {
            // 弹窗未显示时才创建并显示
            if (fragment.popupView?.isShow != true) {
                fragment.popupView = ShengHuoDialog(
                    fragment.requireActivity(),
                    title, content, type
                ).apply {
                    // popupInfo is set before show(), so these settings are in place when the
                    // popup opens.
                    popupInfo = PopupInfo().apply {
                        enableDrag = false
                        autoDismiss = false
                        dismissOnBackPressed = false
                        dismissOnTouchOutside = false
                    }
                }
                fragment.popupView?.show()
            }
        }
        //更新空气质量数据
        fun updateAirNow(fragment: WNZY40DayWeatherFragment, aqi: WNZYWeatherBean.DayDTO.AqiDTO) {
            //更新Air指标
            fragment.airConditionView?.updateAqi(aqi.air.toInt(), aqi.airLevel)


            //更新AQI指标
            fragment.pm25View?.text = aqi.pm25
            //更新AQI指标
            fragment.so2View?.text = aqi.so2
            //更新AQI指标
            fragment.coView?.text = aqi.co
            //更新AQI指标
            fragment.pm10View?.text = aqi.pm10
            //更新AQI指标
            fragment.no2View?.text = aqi.no2
            //更新AQI指标
            fragment.o3View?.text = aqi.o3


        }


    }

}
