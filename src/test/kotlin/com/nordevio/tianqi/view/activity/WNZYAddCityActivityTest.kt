package com.nordevio.tianqi.view.activity

import android.Manifest
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.AppConfig
import app.location.gps.tracker.GpsTracker
import app.location.gps.tracker.LocationTracker
import app.location.net.LocationRequester
import app.ads.callback.RxEventBus
import app.db.CacheStore
import app.ui.dialog.LoadingDialog
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import positioning.server.PositioningServer
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYAddCityActivityTest {
    private lateinit var server: AppServer
    private val cities get() = CacheStore.getInstance().getCities()

    @Before
    fun setUp() {
        server = AppServer.startForApp()
        CacheStore.getInstance().cityDao.deleteAll()
        RxEventBus.subject.onNext(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(fromSplash: Boolean = false) = Robolectric.buildActivity(
        WNZYAddCityActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WNZYAddCityActivity::class.java).putExtra("fromSplash", fromSplash)
    ).setup().get()

    private fun row(list: RecyclerView, index: Int) = waitFor("row $index") { list.findViewHolderForAdapterPosition(index)?.itemView }

    @Test
    fun searchedAndHotCitiesAreSavedOnceAndReloadTheWeatherTab() {
        val activity = open()
        activity.findViewById<AutoCompleteTextView>(R.id.et_search)!!.setText("杭州")
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)!!
        val label = waitFor("杭州 found") { row(results, 0).findViewById<TextView>(R.id.tvCity)!!.text.takeIf { it.contains("杭州") } }
        assertEquals("浙江 - 杭州", label.toString())
        assertEquals(1, (label as Spanned).getSpans(0, label.length, ForegroundColorSpan::class.java).size)
        row(results, 0).performClick()
        waitFor("杭州 saved") { cities.any { it.cityId == "CN101210101" } }
        assertTrue(activity.isFinishing)
        assertEquals(3, RxEventBus.subject.value)

        val second = open()
        val hot = second.findViewById<RecyclerView>(R.id.rv_top_city)!!
        row(hot, 0).performClick() // 北京
        waitFor("北京 saved") { cities.any { it.cityId == "CN101010100" } }
        val third = open()
        row(third.findViewById(R.id.rv_top_city)!!, 0).performClick()
        waitFor("the toast for a city added twice") { ShadowToast.getTextOfLatestToast() == "不能一个城市添加两次！" }
        assertEquals(2, cities.size)
    }

    @Test
    fun locateMeSavesTheCityTheDeviceIsIn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // a fresh location engine, as in the location service's own process
        LocationRequester.instance = null
        GpsTracker.instance = null
        LocationTracker.Holder.INSTANCE = LocationTracker()
        val positioning = PositioningServer.startForApp()
        try {
            // the device sees two access points that the positioning server places in Hangzhou
            shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(
                listOf("0a:1b:2c:3d:4e:01", "0a:1b:2c:3d:4e:02").map { ShadowScanResult.newInstance("ap", it, "", -55, 2412) })
            AppConfig.lastAddress = null
            open(fromSplash = true).findViewById<TextView>(R.id.tvGetPos)!!.performClick()
            // locating starts once the reward ad that unlocks it is closed
            waitFor("the reward ad shown") { ShadowDialog.getLatestDialog()?.takeIf { it !is LoadingDialog && it.isShowing } }.dismiss()
            val city = waitFor("the located city saved") { cities.firstOrNull() }
            assertEquals("CN101210101", city.cityId)
            assertTrue(city.flag)
            // the located place is kept and shown on the next visit
            assertEquals("杭州市西湖区文三路", open().findViewById<TextView>(R.id.tvCurLocation)!!.text.toString())
        } finally {
            positioning.stop()
        }
    }
}
