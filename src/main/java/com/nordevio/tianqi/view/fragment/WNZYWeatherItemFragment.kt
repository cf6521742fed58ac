/*
 * Shows the weather for one city and feeds parsed forecast data into the views. onCreate reads the
 * city id and name from the arguments. initViews then sets the clock font, fills both forecast
 * lists with placeholder rows, attaches their adapters, requests the city's weather and subscribes
 * to the shared RxEventBus subject. It also starts loading a feed ad and prepares text-to-speech.
 * The companion functions take the fragment as a parameter, so code outside the instance can write
 * daily, hourly, air, alarm and current data into its views and fields. onResume reapplies the
 * stored temperature and draws the sun and moon arcs once. onDestroyView disposes the event
 * subscription, and onDetach shuts the speech engine down.
 */
package com.nordevio.tianqi.view.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.sdk.api.StyleParams
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.google.android.gms.ads.formats.NativeAdOptions
import com.lxj.xpopup.core.BasePopupView
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.Forecast15dAdapter
import com.nordevio.tianqi.adapter.Forecast3dAdapter
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.view.activity.WNZY40DayWeatherActivity
import com.nordevio.tianqi.view.dialog.UserPermissionDialog
import com.nordevio.tianqi.widget.AirConditionView
import com.nordevio.tianqi.widget.horizonview.HourlyForecastView
import com.nordevio.tianqi.widget.skyview.SunView
import com.nordevio.tianqi.widget.titanic.TitanicTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import com.lxj.xpopup.core.PopupInfo
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.FeedAdLoader
import com.weather.app.ads.FeedAdPreloader
import ads.mediation.feed.FeedAdCallback
import ads.mediation.feed.ExpressAdRenderer
import ads.mediation.feed.FeedAdHolder2
import app.weather.api.ApiHolder
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.AdEventReporter
import app.ads.callback.RxEventBus
import app.ads.callback.WeatherObserver
import app.calendar.model.LunarDate
import adapter.utils.ClockUtil.getScreenWidth
import lib.weather.core.util.startPage
import app.ui.dialog.LoadingDialog
import app.weather.callback.WeatherBeanCallback
import app.weather.callback.WeatherFeedAdCallback
import app.weather.callback.WeatherFeedAdRemovingCallback
import app.weather.callback.FeedAdLoadListener
import app.weather.callback.FourthTabEventObserver
import app.weather.callback.PermissionDialogListener
import app.event.RxBusEvent
import app.ads.helper.AdViewHelper
import app.util.Typefaces

class WNZYWeatherItemFragment : BaseFragment() {
    /**
     * The adapters hold these same list objects. Changing the lists in place and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    val forecast3dList: ArrayList<WNZYWeatherBean.MonthDTO> by lazy { arrayListOf() }
    val forecast15dList: ArrayList<WNZYWeatherBean.MonthDTO> by lazy { arrayListOf() }

    val logTag = "WeatherItemFragment"

    /**
     * Assigned in onCreate only when arguments exist. initViews reads it, so creating the fragment
     * without arguments makes that read throw UninitializedPropertyAccessException.
     */
    private lateinit var cityId: String
    private lateinit var cityName: String

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Speech
     * progress callbacks are posted through it so that icon changes happen on that thread.
     */
    val mainHandler = Handler()
    /**
     * Read when iv_pause is tapped, so whatever value it holds at that moment is what gets spoken.
     */
    var speechText = ""
    /**
     * First entry of the latest daily forecast, kept so onResume can draw the real sunrise,
     * sunset, moonrise and moonset times later.
     */
    private var forecastBase:WNZYWeatherBean.MonthDTO? = null
    /**
     * Set once onResume has drawn both arcs from complete data, so the arcs are not redrawn on
     * later resumes.
     */
    private var sunMoonShown = false
    private var textToSpeech: TextToSpeech? = null;
    /**
     * Set by showWeatherNow and reapplied in onResume. While it is null, onResume leaves the
     * temperature views alone.
     */
    private var currentTemp:String? = null
    lateinit var adHelper:AdsManager
    var forecast15dAdapter:Forecast15dAdapter?=null
    private var forecast3dAdapter:Forecast3dAdapter?=null
    /**
     * Kept so a second tap while the dialog is showing does not stack another one.
     */
    private var permissionPopup: BasePopupView? = null
    private var adContainer: LinearLayout? = null
    /**
     * Holds the RxEventBus subscription until onDestroyView disposes it.
     */
    private var eventDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.weather_layout_wzny_item

    override fun initViews() {
        var todayTemperature = view?.findViewById<TitanicTextView>(R.id.tv_today_tmp)

        Log.i(logTag, "进来了1111111111111")
        val context = requireContext()
        // font is loaded from assets once and kept in the shared cache
        val typeface: Typeface? = synchronized(Typefaces.cache) {
            // The check and the insert run under the cache's lock, so two callers cannot both
            // create the font. A failed load returns null without caching, so the next call tries
            // again, and a null typeface leaves the default font in place.
            if (!Typefaces.cache.containsKey("widget_clock.ttf")) {
                try {
                    Typefaces.cache["widget_clock.ttf"] = Typeface.createFromAsset(context.assets, "widget_clock.ttf")
                } catch (e: Exception) {
                    Log.e("Typefaces", "Could not get typeface 'widget_clock.ttf' because " + e.message)
                    return@synchronized null
                }
            }
            Typefaces.cache["widget_clock.ttf"]
        }
        todayTemperature?.typeface = typeface
        // One ads manager per view setup, bound to the host activity. Both the speech-finished
        // handler and the unlock button use it.
        adHelper = AdsManager("WXBWeatherItemFragment", requireActivity())
        var forecast3=0
        // Runs exactly three times, adding the same three placeholder items to both lists. The
        // grids therefore have rows to lay out before network data arrives.
        while (forecast3<3){
            forecast3++
            val forecastItem = WNZYWeatherBean.MonthDTO()
            forecastItem.air = "100"
            forecastItem.weaDay = "晴"
            forecastItem.tem2 = "20"
            forecastItem.tem1 = "25"
            forecast3dList.add(forecastItem)
            forecast15dList.add(forecastItem)
        }

        forecast3dAdapter=Forecast3dAdapter(requireContext(),forecast3dList)
        view?.findViewById<RecyclerView>(R.id.rv_forecast3)?.adapter = forecast3dAdapter
        // Three columns, so the three placeholder days sit in a single row.
        view?.findViewById<RecyclerView>(R.id.rv_forecast3)?.layoutManager = GridLayoutManager(requireContext(), 3)


        forecast15dAdapter=Forecast15dAdapter(requireContext(),forecast15dList)
        view?.findViewById<RecyclerView>(R.id.rv_forecast15)?.adapter = forecast15dAdapter
        view?.findViewById<RecyclerView>(R.id.rv_forecast15)?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)


        val params: MutableMap<String, String> = HashMap()
        params["cityId"] = cityId

        // An empty id skips the request entirely, and the views keep their placeholder values.
        if (params["cityId"]!!.isNotEmpty()) {
            Log.i("Robin", "cityId=" + params["cityId"])
            // The request runs on the io scheduler and its results are delivered on the main
            // thread, so WeatherObserver can touch views. retry(0) means a failed request is not
            // resubscribed.
            ApiHolder.instance.weatherApi?.getWeather(params)!!
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(0L)
                .subscribe(WeatherObserver(WeatherBeanCallback(this)))
        }

        // Subscribes to the app-wide subject. showWeatherNow later publishes RxBusEvent("0") on
        // this same subject, so this fragment's own observer receives that event too.
        val disop = RxEventBus.subject.subscribeWith(FourthTabEventObserver(this))
        eventDisposable = disop

        loadFeedAd ()
        // Engine setup is asynchronous. The lambda runs after the constructor has returned and the
        // field has been assigned, which is why it can dereference textToSpeech.
        textToSpeech = TextToSpeech(
            requireActivity()
        ) { status -> // status 表示是否初始化成功
            if (status == TextToSpeech.SUCCESS) {
                // Both languages are set in sequence, so the engine ends up on simplified Chinese
                // when that call succeeds. The log prints true for a language that is missing or
                // unsupported.
                val USSupport = textToSpeech!!.setLanguage(Locale.US)
                val CHINASupport = textToSpeech!!.setLanguage(Locale.SIMPLIFIED_CHINESE)
                Log.i(
                    "TTS",
                    "US是否支持？--》"
                            + (USSupport == TextToSpeech.LANG_MISSING_DATA || USSupport == TextToSpeech.LANG_NOT_SUPPORTED)
                            + "\n" +
                            "zh-CN是否支持？--》"
                            + (CHINASupport == TextToSpeech.LANG_MISSING_DATA || CHINASupport == TextToSpeech.LANG_NOT_SUPPORTED)
                )
                // While an utterance plays, iv_pause is hidden and iv_pause_2 is shown. Done and
                // error both restore the original icon.
                textToSpeech!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String) {
                        mainHandler.post(Runnable {
                            view?.findViewById<ImageView>(R.id.iv_pause)?.visibility = View.GONE
                            view?.findViewById<ImageView>(R.id.iv_pause_2)?.visibility =
                                View.VISIBLE
                            Log.i("TTS", "onStart-------utteranceId" + utteranceId)
                        })
                    }

                    override fun onDone(utteranceId: String) {
                        mainHandler.post(Runnable {
                            view?.findViewById<ImageView>(R.id.iv_pause)?.visibility = View.VISIBLE
                            view?.findViewById<ImageView>(R.id.iv_pause_2)?.visibility =
                                View.GONE
                            Log.i("TTS", "onDone-------utteranceId" + utteranceId)


                            //完成
                            val dialog = LoadingDialog(requireActivity(), "")
                            // Once speech completes, a loading dialog is shown and handed to the
                            // ads manager, with an empty completion block.
                            dialog.show()
                            adHelper.showWithLoading(dialog) {


                            }


                        })
                    }

                    override fun onError(utteranceId: String) {
                        mainHandler.post(Runnable {
                            view?.findViewById<ImageView>(R.id.iv_pause)?.visibility = View.VISIBLE
                            view?.findViewById<ImageView>(R.id.iv_pause_2)?.visibility = View.GONE
                        })
                    }
                })
            }
        }

        view?.findViewById<ImageView>(R.id.iv_pause)?.setOnClickListener {
            //语音播报
            val text = speechText
            // QUEUE_FLUSH drops anything still queued, so repeated taps restart the speech instead
            // of stacking it. The fixed utterance id is what the progress callbacks receive.
            textToSpeech?.setPitch(1.5f)
            textToSpeech?.setSpeechRate(0.6f)
            textToSpeech?.speak(
                text, TextToSpeech.QUEUE_FLUSH,
                null, "1234"
            )
        }
        // The 40-day page opens only in the completion block of showWithLoading, with the city
        // name under key_city.
        view?.findViewById<LinearLayout>(R.id.layout_unlock)?.setOnClickListener {
            val dialog = LoadingDialog(requireActivity(), "观看广告可解锁权益")
            dialog.show()
            adHelper.showWithLoading(dialog) {
                startPage(requireActivity(), WNZY40DayWeatherActivity::class.java, false,Bundle().apply {
                    putString("key_city", cityName)
                })
            }
        }
        adContainer = view?.findViewById(R.id.adTitle)
        // The same check runs again in onResume, so the entry hides once the flag is set and the
        // user comes back to the page.
        if (!AppSettings.isUserPermissionDialogClicked()) {
            adContainer?.visibility = View.VISIBLE
        } else {
            adContainer?.visibility = View.GONE
        }
        adContainer?.setOnClickListener {

            if (permissionPopup != null && permissionPopup!!.isShow()) return@setOnClickListener
            // Drag, back press, outside touch and auto-dismiss are all turned off, so closing is
            // left to the dialog itself and to PermissionDialogListener.
            permissionPopup = UserPermissionDialog(requireActivity()).apply {
                listener = PermissionDialogListener(this@WNZYWeatherItemFragment)
                popupInfo = PopupInfo().apply {
                    enableDrag = false
                    autoDismiss = false
                    dismissOnBackPressed = false
                    dismissOnTouchOutside = false
                }
                show()
            }

        }
    }

    companion object {
        /**
         * Argument keys that onCreate reads for the city id and name.
         */
        const val CITY_ID_KEY = "param_city_id"
        const val CITY_NAME_KEY = "param_city_name"

        /**
         * Expects a non-empty list, because index 0 is read directly. The moon view first gets the
         * sunrise and sunset times, with "0:0" substituted when empty; onResume replaces them with
         * moonrise and moonset once all four are present.
         */
        @JvmStatic
        fun showDailyForecast(
            dailyForecast: List<WNZYWeatherBean.MonthDTO>,
            fragment: WNZYWeatherItemFragment
        ) {

            val nowTime=SimpleDateFormat("HH:mm").format(Date(System.currentTimeMillis()))
            fragment.forecastBase = dailyForecast[0]

            fragment.view?.findViewById<SunView>(R.id.sun_view)?.setTimes(fragment.forecastBase?.sunrise,fragment.forecastBase?.sunset,nowTime)
            fragment.view?.findViewById<SunView>(R.id.moon_view)?.setTimes(if(TextUtils.isEmpty(fragment.forecastBase?.sunrise)){"0:0"} else {fragment.forecastBase?.sunrise},if(TextUtils.isEmpty(fragment.forecastBase?.sunset)){"0:0"} else {fragment.forecastBase?.sunset},nowTime)

            // The whole daily list replaces the placeholders, not only three days.
            fragment.forecast3dList.clear()
            fragment.forecast3dList.addAll(dailyForecast)
            fragment.forecast3dAdapter?.notifyDataSetChanged()
            // Find min and max temperatures
            val initial =  Pair(dailyForecast[0].tem2.toInt(), dailyForecast[0].tem1.toInt())
            val (minTemp, maxTemp) = fragment.forecast3dList.fold(initial) { (low, high), forecast ->
                min(forecast.tem2.toInt(), low) to max(forecast.tem1.toInt(), high)
            }

            // The 15-day adapter gets this range so its rows share one temperature scale.
            fragment.forecast15dAdapter?.let {
                it.minTemp = minTemp
                it.maxTemp = maxTemp
                it.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun showAirQuality(fragment: WNZYWeatherItemFragment, airNow: WNZYWeatherBean.DayDTO.AqiDTO) {
            fragment.view?.findViewById<TextView>(R.id.tvAirCondition)?.let {
                it.text = fragment.getString(R.string.air_condition,
                    airNow.air, airNow.airLevel)

                val context = fragment.requireContext()
                val aqi = airNow.air.toInt()
                // Maps the index to one of six bands. For example, air "120" falls into level 3,
                // so the tint comes from the color resource named color_air_leaf_3. If no such
                // name exists, getIdentifier returns 0 and getColor throws.
                val level = when {
                    aqi <= 50 -> 1
                    aqi <= 100 -> 2
                    aqi <= 150 -> 3
                    aqi <= 200 -> 4
                    aqi <= 300 -> 5
                    else -> 6
                }
                TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(
                    context.resources.getColor(
                        context.resources.getIdentifier(
                            "color_air_leaf_$level", "color", context.packageName
                        )
                    )))

                it.visibility = View.VISIBLE
            }
            // The gauge gets the same integer index, so a non-numeric air value throws here as
            // well.
            fragment.view?.findViewById<AirConditionView>(R.id.airConditionView)?.updateAqi(airNow.air.toInt(),airNow.airLevel)
            fragment.view?.findViewById<TextView>(R.id.tv_today_pm25)?.text=airNow.pm25
            fragment.view?.findViewById<TextView>(R.id.tv_today_so2)?.text=airNow.so2
            fragment.view?.findViewById<TextView>(R.id.tv_today_co)?.text=airNow.co
            fragment.view?.findViewById<TextView>(R.id.tv_today_pm10)?.text=airNow.pm10
            fragment.view?.findViewById<TextView>(R.id.tv_today_no2)?.text=airNow.no2
            fragment.view?.findViewById<TextView>(R.id.tv_today_o3)?.text=airNow.o3

        }

        /**
         * Acts only on first launch and while the fragment is attached. The listener and context
         * are set on the holder by type name, so they are shared, and the last fragment to call
         * wins.
         */
        @JvmStatic
        fun loadGmAdThree(fragment: WNZYWeatherItemFragment) {
            if (AppConfig.isFirstLaunch) {
                Log.i(fragment.logTag,"GMFeedSimpleAdUnLimitOneUtils 加载333")
                fragment.activity?.let {
                    FeedAdHolder.listener = WeatherFeedAdCallback(fragment, it)
                    FeedAdHolder.context = it
                    FeedAdHolder.load()
                }
            }
        }

        @JvmStatic
        fun loadGmAdTwo(fragment: WNZYWeatherItemFragment) {
            // Same pattern as loadGmAdThree, but on FeedAdLoader with the removing callback.
            if (AppConfig.isFirstLaunch) {
                Log.i(fragment.logTag,"GMFeedSimpleAdUnLimitOneUtils 加载2222")
                fragment.activity?.let {
                    FeedAdLoader.listener = WeatherFeedAdRemovingCallback(fragment, it)
                    FeedAdLoader.context = it
                    FeedAdLoader.load()
                }
            }
        }

        @JvmStatic
        fun loadGmAdFour(fragment: WNZYWeatherItemFragment) {
            // Same pattern again, on FeedAdPreloader with FeedAdLoadListener.
            if (AppConfig.isFirstLaunch) {
                Log.i(fragment.logTag,"GMFeedSimpleAdUnLimitOneUtils 加载444")
                fragment.activity?.let {
                    FeedAdPreloader.listener = FeedAdLoadListener(fragment, it)
                    FeedAdPreloader.context = it
                    FeedAdPreloader.load()
                }
            }
        }


        /**
         * 显示每小时天气预报(24小时预报)
         */
        @JvmStatic
        fun showHourlyForecast(
            hourlyWeatherList: List<WNZYWeatherBean.DayDTO.HoursDTO>,
            fragment: WNZYWeatherItemFragment
        ) {
            var mHourlys = arrayListOf<WNZYWeatherBean.DayDTO.HoursDTO>()
            // Copies at most the first 24 entries. Thirty entries give indices 0 to 23, and ten
            // give 0 to 9. An empty list copies nothing, and the read of index 0 below then
            // throws.
            for (i in 0..(if (hourlyWeatherList.size > 23) 23 else hourlyWeatherList.size-1)) {
                mHourlys.add(hourlyWeatherList[i])
                val weaImg = mHourlys[i].weaImg
                mHourlys[i].hours
                mHourlys[i].weaImg = weaImg
            }
            // Seeded from the first hour, whose tem must parse. Later hours with an empty tem are
            // skipped.
            var highesttmp = mHourlys[0].tem.toInt()
            var lowesttmp = mHourlys[0].tem.toInt()

            for (i in 0 until mHourlys.size) {
                if (!TextUtils.isEmpty(mHourlys[i].tem)) {
                    val temp: Int = mHourlys[i].tem.toInt()
                    lowesttmp = min(temp, lowesttmp)
                    highesttmp = max(temp, highesttmp)
                }
            }


            fragment.view?.findViewById<HourlyForecastView>(R.id.hourly)?.highestTemp = highesttmp
            fragment.view?.findViewById<HourlyForecastView>(R.id.hourly)?.lowestTemp = lowesttmp



            // Keeps a non-zero range for the chart. If every hour is 20, the view gets 19 to 20,
            // while the label below still shows 20 ~ 20°C because it uses the unchanged local
            // value.
            if (highesttmp == lowesttmp) {
                fragment.view?.findViewById<HourlyForecastView>(R.id.hourly)?.lowestTemp = lowesttmp - 1
            }

            fragment.view?.findViewById<HourlyForecastView>(R.id.hourly)?.apply {
                hours = mHourlys
                // itemCount is set on the view class itself, so it is shared by every
                // HourlyForecastView.
                HourlyForecastView.itemCount = hours.size
                var index = 0
                // The counter advances only for entries with an icon. A break is recorded where
                // the icon changes, except at the last position, and the last index is always
                // appended. For example, icons A, A, B, B, B give 0, 2, 4.
                breakPoints = ArrayList()
                var imgType = ""
                for (it in hours) {
                    if (!TextUtils.isEmpty(it.weaImg)) {
                        if (it.weaImg != imgType && index != hours.size - 1) {
                            breakPoints.add(index)
                            imgType = it.weaImg
                        }
                        index++

                    }
                }
                breakPoints.add(hours.size - 1)
                invalidate()


            }
            fragment.view?.findViewById<TextView>(R.id.tvLineTmpRange)?.text = "$lowesttmp ~ $highesttmp°C"
        }






        @JvmStatic
        fun showWeatherAlarms(fragment: WNZYWeatherItemFragment,warnings: List<WNZYWeatherBean.DayDTO.AlarmDTO>) {
            // Each step is chained with ?.apply, so a layout without the flipper skips everything.
            // Slides change every 4000 ms.
            fragment.view?.findViewById<ViewFlipper>(R.id.alarmFlipper)?.apply {
                visibility = View.VISIBLE
                setInAnimation(fragment.requireContext(), R.anim.wzy_animation_in)
                setOutAnimation(fragment.requireContext(), R.anim.wzy_animation_out)
                flipInterval = 4000
            }?.apply {
                for (warning in warnings) {
                    val level = warning.alarmLevel
                    val text = warning.alarmTitle

                    // English or Chinese level names choose the card background. White cards get
                    // black text, and any other level falls back to blue with white text.
                    var bgWithTextColor = with(fragment.requireContext().resources) {
                        when (level) {
                            "Orange", "橙色" -> getDrawable(R.drawable.sm_bg_card_titanic_orange) to getColor(
                                R.color.white
                            )

                            "Yellow", "黄色" -> getDrawable(R.drawable.sm_bg_card_titanic_yellow) to getColor(
                                R.color.white
                            )

                            "Red", "红色" -> getDrawable(R.drawable.sm_bg_card_titanic_red) to getColor(
                                R.color.white
                            )

                            "White", "白色" -> getDrawable(R.drawable.sm_bg_card_titanic_white) to getColor(
                                R.color.black
                            )

                            else -> getDrawable(R.drawable.sm_bg_card_titanic_blue) to getColor(R.color.white)
                        }
                    }

                    (fragment.layoutInflater.inflate(R.layout.item_alarm_text, null) as TextView).apply {
                        background = bgWithTextColor.first
                        setText(text)
                        setOnClickListener { onAlarmClick(it) }
                        setTextColor(bgWithTextColor.second)
                    }.also { addView(it) }
                }
            }?.apply { if (warnings.size > 1) startFlipping() }
        }

        @JvmStatic
        fun showWeatherNow(fragment: WNZYWeatherItemFragment,now: WNZYWeatherBean.DayDTO) {//实况

            // Stored so that onResume can redraw the temperature after the fragment comes back.
            fragment.currentTemp = now.tem

            // Suspends until the fragment is resumed, so the event is published only while it is
            // on screen.
            fragment.lifecycleScope.launchWhenResumed {
                RxEventBus.subject.onNext(RxBusEvent("0"))
            }
            fragment.view?.findViewById<TextView>(R.id.tv_today_cond)?.text = now.wea

            fragment.view?.findViewById<TextView>(R.id.tvUnit)?.visibility=View.VISIBLE
            fragment.updateTemperatureViews()
            fragment.view?.findViewById<TextView>(R.id.tv_humidity)?.text = now.humidity
            // Wind direction and speed are concatenated with no separator.
            fragment.view?.findViewById<TextView>(R.id.tv_wind_scale)?.text = now.win+now.winSpeed
            fragment.view?.findViewById<TextView>(R.id.tv_pressure)?.text = now.pressure
        }

        private fun onAlarmClick(view: View) = with(view) {

        }
    }

    /**
     * Acts only on first launch with an attached activity. The success listener is installed on
     * the shared FeedAdHolder2 before the request is issued. On success it shows the container,
     * counts the show and clears old views. For express ads it hands rendering into the container
     * to ExpressAdRenderer.
     */
    fun loadFeedAd()
    {
        if (!AppConfig.isFirstLaunch) return
            Log.i(logTag, "GMFeedSimpleAdUnLimitOneUtils 加载1111")
            ///信息流广告
            val activity = activity
            if (activity != null) {
                FeedAdHolder2.mListener = object : FeedAdHolder2.FeedListener {
                    override fun onSuccess() {
                        val feedAd: TTFeedAd?
                        val container = view?.findViewById<FrameLayout>(R.id.feed_container_four)
                        if (container != null) {
                            container.visibility = View.VISIBLE
                            feedAd = FeedAdHolder2.feedAd
                            // If no ad is stored yet, the container has already been made visible
                            // and is left as it is.
                            if (feedAd == null) {
                                Log.i(
                                    "TTMediationSDK",
                                    "请先加载广告或等待广告加载完毕后再调用show方法"
                                )
                                return
                            }
                            FeedAdHolder2.showCount = FeedAdHolder2.showCount + 1
                            container.removeAllViews()
                            Log.i("TTMediationSDK", "button text " + feedAd.getButtonText())
                            Log.i(
                                "TTMediationSDK",
                                "isReady = " + feedAd.getMediationManager().isReady()
                            )
                            Log.i(
                                "TTMediationSDK",
                                "isExpress = " + feedAd.getMediationManager().isExpress()
                            )
                            //模板信息流广告渲染后加入容器
                            if (feedAd.getMediationManager().isExpress()) {
                                feedAd.setExpressRenderListener(ExpressAdRenderer(feedAd, activity, container))
                                feedAd.render()
                                return
                            }
                        }
                    }
                    override fun onError() {}
                }
                FeedAdHolder2.context = activity
                val options = NativeAdOptions.Builder()
                    .build()
                val parameters: RequestParameters = AdViewHelper.createRequestParameters()
                val styleParams: StyleParams = StyleParams.Builder()
                    .build()
                val videoOption: VideoOption = AdViewHelper.createVideoOption()
                val downloadAdPolicy = DownAPPConfirmPolicy.NOConfirm
                val mTTAdNative = TTAdSdk.getAdManager().createAdNative(FeedAdHolder2.context)
                // Requests one ad with an accepted width of the screen width minus 90 and height
                // 0. For example, a 1080-pixel screen gives 990.
                mTTAdNative.loadFeedAd(AdViewHelper.createAdSlotBuilder("AD_SLOT_ID")
                    .setImageAcceptedSize(getScreenWidth(FeedAdHolder2.context) - 90, 0)
                    .setAdCount(1)
                    .setUserID("1234")
                    .setOrientation(1)
                    .setMediationAdSlot(MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangle media_extra")
                        .setExtraObject("gdt", "gdt custom data")
                        .setExtraObject("ks", "ks custom data")
                        .setExtraObject("gromoreExtra", "gromore serverside verify extra data")
                        .setExtraObject("key_admob_native_options", options)
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject(
                            "key_baidu_request_parameters",
                            parameters
                        )
                        .setExtraObject("key_baidu_native_smart_opt_style_params", styleParams)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_video_option", videoOption)
                        .setExtraObject(
                            "key_gdt_down_app_config_policy",
                            downloadAdPolicy
                        )
                        .setMuted(true) //全局设置静音
                        .setVolume(0.7f)
                        .setUseSurfaceView(true) //使用SurfaceView播放视频广告
                        .setBidNotify(true)
                        .setScenarioId("scenarioid")
                        .setSplashShakeButton(true)
                        .setSplashPreLoad(true)
                        .setRewardName("rewardname") //奖励的名称
                        .setRewardAmount(500)
                        .setAllowShowCloseBtn(true) //是否允许显示关闭按钮
                        .build()).build(), FeedAdCallback())
                // The event is reported right after the request is issued, not after an ad
                // arrives.
                AdEventReporter.reportEvent(2, "GroMore", "", "AD_SLOT_ID","xinxiliu","","iapp","0","0")
            }

    }

    fun updateTemperatureViews() {
        // With a null currentTemp this would show "null°C", which is why onResume checks for null
        // first.
        view?.findViewById<TextView>(R.id.tv_feel_temp)?.text = "${currentTemp}°C"
        view?.findViewById<TitanicTextView>(R.id.tv_today_tmp)?.text = currentTemp
        view?.findViewById<TextView>(R.id.tvUnit)?.text = "°C"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // toString on a missing key yields the text "null", not an empty string, so the
            // isNotEmpty check in initViews lets it through.
            cityId = it.getString(CITY_ID_KEY).toString()
            cityName = it.getString(CITY_NAME_KEY).toString()
        }
    }
    override fun onResume() {
        super.onResume()
        // Returns early unless the fragment is attached to its host.
        if (!isAdded) return

        // 确保温度数据已更新
        if (currentTemp != null) {
            updateTemperatureViews()
        }
        if (!sunMoonShown) {
            // Draws the arcs only when all four times are non-empty. The moon view then switches
            // from the sun times set in showDailyForecast to moonrise and moonset.
            forecastBase?.let { base ->
                if (!base.sunrise.isNullOrEmpty() && !base.sunset.isNullOrEmpty()&&
                    !base.moonrise.isNullOrEmpty() && !base.moonset.isNullOrEmpty()) {
                    val nowTime = SimpleDateFormat("HH:mm").format(Date(System.currentTimeMillis()))
                    requireView().findViewById<SunView>(R.id.sun_view)
                        ?.setTimes(base.sunrise, base.sunset, nowTime)
                    requireView().findViewById<SunView>(R.id.moon_view)
                        ?.setTimes(base.moonrise, base.moonset, nowTime)
                    sunMoonShown = true
                }
            }
        }
        if (!AppSettings.isUserPermissionDialogClicked()) {
            adContainer?.visibility = View.VISIBLE
        } else {
            adContainer?.visibility = View.GONE
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        val calendar =            Calendar.getInstance()

        val day = calendar.get(Calendar.DATE)

        val lunarDate = LunarDate(calendar)

        // Calendar.MONTH is zero-based, so index 2 is shown as 3, followed by the lunar date's
        // text form.
        requireView().findViewById<TextView>(R.id.tvDate)?.text = "${calendar.get(Calendar.MONTH) + 1}月${day}日 农历$lunarDate"
    }
    override fun onDestroyView() {
        // The event subscription is disposed first so that later bus events no longer reach this
        // view.
        eventDisposable?.dispose()
        eventDisposable = null
        super.onDestroyView()

        // Removes swipe_layout from its current parent.
        val oldLayout = requireView().findViewById<LinearLayout>(R.id.swipe_layout)
        val oldParent = oldLayout.parent
        if (oldParent != null) {
            (oldParent as ViewGroup).removeView(oldLayout)
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Stops any speech in progress and releases the engine when the fragment leaves its host.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }



}
