package com.nordevio.tianqi.view.fragment

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ads.callback.AppConfig
import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.waitForOnClock
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZY40DayWeatherFragmentTest {
    private val server = AppServer.startForApp()

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun todaysAirAndLifeIndicesOfTheCurrentCityWithAPopupPerRow() {
        val api = ApiHolder.instance.api
        val aqi = api.getWeather(mutableMapOf("cityId" to "CN101280101")).blockingFirst().data.day.aqi
        val indices = api.getLifePro(mutableMapOf("cityId" to "101280101")).blockingFirst().data.data
        // Android starts the manifest's providers at launch, Robolectric only on demand (the "mine" tab uses Picasso)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        val activity = Robolectric.buildActivity(WXBMainActivity::class.java).setup().get()
        val tab = activity.fragments[1] as WNZY40DayWeatherFragment
        AppConfig.cityName = "CN101280101"
        activity.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        val view = tab.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        waitForOnClock("广州's air and forecast") { text(R.id.tv_air2).isNotEmpty() && text(R.id.tv_forecast3).isNotEmpty() }
        assertEquals(aqi.pm25, text(R.id.tv_air2))
        assertEquals(aqi.o3, text(R.id.tv_air6))
        assertEquals(aqi.air.toInt(), tab.airConditionView!!.mAqi)
        assertEquals(indices.ziwaixian.level, text(R.id.tv_forecast3))
        assertEquals(indices.huazhuang.level, text(R.id.tv_weather_day6))
        assertEquals(indices.kouzhao.level, text(R.id.tv_weather_day9))

        view.findViewById<android.view.View>(R.id.rl_kz)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = tab.popupView!!
        assertTrue(popup.isShow)
        assertEquals(indices.kouzhao.name, popup.findViewById<TextView>(R.id.tv_content)!!.text)
        assertEquals(indices.kouzhao.desc, popup.findViewById<TextView>(R.id.tv_title)!!.text)
    }
}
