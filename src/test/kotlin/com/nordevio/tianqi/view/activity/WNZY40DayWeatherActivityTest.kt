package com.nordevio.tianqi.view.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.AppConfig
import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitForOnClock
import com.nordevio.tianqi.widget.TempCharttwo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZY40DayWeatherActivityTest {
    private val server = AppServer.startForApp()

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun thirtyDaysOfTheCurrentCityWithTheirChart() {
        AppConfig.cityName = "CN101010100"
        val month = ApiHolder.instance.api.getWeather(mutableMapOf("cityId" to "CN101010100")).blockingFirst().data.month
        val intent = Intent(RuntimeEnvironment.getApplication(), WNZY40DayWeatherActivity::class.java).putExtra("key_city", "北京")
        val activity = Robolectric.buildActivity(WNZY40DayWeatherActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_forecast15)!!
        val title = activity.findViewById<TextView>(R.id.tv_data)!!
        waitForOnClock("the forecast's title") { title.text.isNotEmpty() }
        assertEquals("北京", activity.findViewById<TextView>(R.id.toolbar_close_title)!!.text)
        assertEquals("天气预报（${month[0].date}至${month[29].date})", title.text)
        assertEquals(30, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val chart = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TempCharttwo>(R.id.tempChart)!!
        assertEquals(month[1].tem1.toInt(), chart.tempHigh)
        assertEquals(month.maxOf { it.tem1.toInt() } - month.minOf { it.tem2.toInt() }, chart.pointCount)
    }

    @Test
    fun withoutACityNoLoadingDialogStays() {
        AppConfig.cityName = ""
        val activity = Robolectric.buildActivity(WNZY40DayWeatherActivity::class.java).setup().get()
        assertFalse(activity.loadingDialog!!.isShowing)
    }
}
