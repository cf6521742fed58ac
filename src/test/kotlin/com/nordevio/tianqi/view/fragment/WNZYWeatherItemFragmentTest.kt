package com.nordevio.tianqi.view.fragment

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.LoadingDialog
import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZY40DayWeatherActivity
import com.nordevio.tianqi.waitForOnClock
import com.nordevio.tianqi.widget.horizonview.HourlyForecastView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYWeatherItemFragmentTest {
    private val server = AppServer.startForApp()

    @After
    fun stopServer() {
        server.stop()
    }

    private fun closeAd() {
        waitForOnClock("the ad dialog") { ShadowDialog.getLatestDialog().let { it !is LoadingDialog && it.isShowing } }
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cityPageShowsItsWeatherSpeaksTheForecastAndUnlocksThirtyDays() {
        val weather = ApiHolder.instance.api.getWeather(mutableMapOf("cityId" to "CN101280101")).blockingFirst().data
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WNZYWeatherItemFragment().apply {
            arguments = bundleOf(WNZYWeatherItemFragment.CITY_ID_KEY to "CN101280101", WNZYWeatherItemFragment.CITY_NAME_KEY to "广州")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        waitForOnClock("the temperature range") { text(R.id.tvLineTmpRange).isNotEmpty() }

        assertEquals(weather.day.wea, text(R.id.tv_today_cond))
        assertEquals(weather.day.tem, text(R.id.tv_today_tmp))
        assertEquals(weather.day.aqi.pm25, text(R.id.tv_today_pm25))
        assertEquals(weather.day.pressure, text(R.id.tv_pressure))
        assertEquals("空气${weather.day.aqi.air} ${weather.day.aqi.airLevel}", text(R.id.tvAirCondition))
        assertEquals(3, view.findViewById<RecyclerView>(R.id.rv_forecast3)!!.adapter!!.itemCount)
        assertEquals(7, view.findViewById<RecyclerView>(R.id.rv_forecast15)!!.adapter!!.itemCount)
        val hourly = view.findViewById<HourlyForecastView>(R.id.hourly)!!
        assertEquals(24, hourly.hours.size)
        assertEquals(weather.day.hours.maxOf { it.tem.toInt() }, hourly.highestTemp)

        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        view.findViewById<View>(R.id.iv_pause)!!.performClick()
        val (today, tomorrow) = weather.month
        assertEquals(
            "今天${today.tem2}到${today.tem1}度${today.wea}${today.win}明天${tomorrow.tem2}到${tomorrow.tem1}度${tomorrow.wea}${tomorrow.win}",
            shadowOf(tts).lastSpokenText
        )

        closeAd() // the ad after the forecast is spoken
        view.findViewById<View>(R.id.layout_unlock)!!.performClick()
        closeAd()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WNZY40DayWeatherActivity::class.java.name, started.component!!.className)
        assertEquals("广州", started.getStringExtra("key_city"))
    }
}
