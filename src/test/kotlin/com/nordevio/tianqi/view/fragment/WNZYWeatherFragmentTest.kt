package com.nordevio.tianqi.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ads.callback.AppConfig
import app.ads.callback.RxEventBus
import app.cache.entity.CityEntity
import app.db.CacheStore
import app.weather.api.ApiHolder
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.waitForOnClock
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYWeatherFragmentTest {
    private val server = AppServer.startForApp()

    @After
    fun stopServer() {
        server.stop()
    }

    private fun condition(cityId: String) =
        ApiHolder.instance.api.getWeather(mutableMapOf("cityId" to cityId)).blockingFirst().data.day.wea

    @Test
    fun defaultCityFirstThenAPagePerSavedCity() {
        CacheStore.getInstance().cityDao.deleteAll()
        // Android starts the manifest's providers at launch, Robolectric only on demand (the "mine" tab uses Picasso)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        val activity = Robolectric.buildActivity(WXBMainActivity::class.java).setup().get()
        val tab = activity.fragments[0] as WNZYWeatherFragment
        val pager = tab.requireView().findViewById<ViewPager>(R.id.view_pager_item)!!
        fun pageCondition() = (tab.fragments[pager.currentItem].view?.findViewById<TextView>(R.id.tv_today_cond)?.text ?: "").toString()
        waitForOnClock("the default city's page") { pager.adapter?.count == 1 && pageCondition().isNotEmpty() }
        assertEquals("北京", tab.requireView().findViewById<TextView>(R.id.tv_location)!!.text)
        assertEquals(condition("CN101010100"), pageCondition())
        assertEquals("CN101010100", AppConfig.cityName)

        CacheStore.getInstance().saveCity(CityEntity("CN101280101", "广州", false, ""))
        RxEventBus.subject.onNext(3)
        waitForOnClock("a page for the saved city") { pager.adapter?.count == 2 }
        assertEquals(View.VISIBLE, tab.requireView().findViewById<LinearLayout>(R.id.ll_round)!!.visibility)
        pager.currentItem = 1
        waitForOnClock("广州's page") { pageCondition().isNotEmpty() }
        assertEquals("广州", tab.requireView().findViewById<TextView>(R.id.tv_location)!!.text)
        assertEquals(condition("CN101280101"), pageCondition())
        assertEquals("CN101280101", AppConfig.cityName)
    }
}
