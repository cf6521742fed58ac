package com.baidu.location.d

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import app.location.gps.tracker.GpsTracker
import app.location.gps.tracker.LocationTracker
import app.location.net.CityState
import app.location.net.LocationRequester
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import location.client.LocationClientOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowScanResult
import positioning.server.PositioningServer

@RunWith(AppTestRunner::class)
class PositioningServiceTest {

    private lateinit var app: Application
    private lateinit var client: LocationClient
    private lateinit var server: PositioningServer
    private val results = mutableListOf<BDLocation>()

    @Before
    fun setUp() {
        // a fresh engine, as in the service's own process
        LocationRequester.instance = null
        GpsTracker.instance = null
        LocationTracker.Holder.INSTANCE = LocationTracker()
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server = PositioningServer.startForApp()
        LocationClient.setAgreePrivacy(true)
        client = LocationClient(app)
        client.setLocOption(LocationClientOption().apply { addrType = "all"; openGps = true })
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                results.add(location)
            }
        })
    }

    @After
    fun tearDown() {
        client.stop()
        waitFor("the engine to stop") { !LocationRequester.getInstance().active }
        server.stop()
    }

    @Test
    fun gpsFixComesBackWithItsPositionAndTheServersAddress() {
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        client.start()
        waitFor("the GPS request") { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27410
            longitude = 120.15510
            accuracy = 8f
            time = System.currentTimeMillis()
        })
        waitFor("the GPS fix") { results.any { it.OooO0o0 == 61 } }
        Thread.sleep(1100) // requests within a second of the last one get its answer again
        client.requestLocation()

        val location = waitFor("the GPS fix with an address") { results.firstOrNull { it.OooO0o0 == 61 && it.address.city != null } }
        assertEquals(30.2741, location.OooO0oO, 0.01)
        assertEquals(120.1551, location.OooO0oo, 0.01)
        assertEquals("杭州市", location.address.city)
    }

    @Test
    fun withoutGpsTheServerLocatesTheWifiAndCellDataOfTheRequest() {
        setScan("0a:1b:2c:3d:4e:01", "0a:1b:2c:3d:4e:02")
        val cell = CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(22540).setCi(105351169).build()
        shadowOf(app.getSystemService(TelephonyManager::class.java))
            .setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(cell).build()))
        client.start()

        val location = waitFor("the network fix") { results.firstOrNull { it.OooO0o0 == 161 } }
        assertEquals("wf", location.Oooo0OO)
        assertEquals(30.278, location.OooO0oO, 0.001)
        assertEquals("杭州市", location.address.city)
        assertEquals("中国杭州市西湖区文三路", location.address.address)
        assertEquals("杭州市", CityState.Holder.INSTANCE.city)
    }

    @Test
    fun accessPointsTheServerDoesNotKnowGiveError167() {
        setScan("ff:ee:dd:cc:bb:aa")
        client.start()

        val location = waitFor("the first answer") { results.firstOrNull() }
        assertEquals(167, location.OooO0o0)
        assertEquals(null, location.address.city)
    }

    private fun setScan(vararg bssids: String) {
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setScanResults(bssids.map { ShadowScanResult.newInstance("ap", it, "", -55, 2412) })
    }

}
