/*
 * Lets the user add a city to the cached city list by typing a name, tapping a hot city or
 * locating the device. Each text change sends a getCityList API query, and CityListCallback and
 * loadCityList put the results into cityList for SearchAdapter. Hot-city taps and located places
 * go through getCityInfo, which picks one API entry and passes it to addCity. addCity rejects a
 * cityId that is already cached and saves new ones to CacheStore. Locating is driven by a
 * RxBusEvent with str "1" on EventBus, which runs either the SDK LocationClient (results come back
 * as BDLocationEvent) or LocationManager with Geocoder (results reach onAddressResolved). The
 * EventBus registration in initView is paired with the unregister in onDestroy.
 */
package com.nordevio.tianqi.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import location.client.LocationClientOption
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.vmadalin.easypermissions.EasyPermissions
import ads.mediation.feed.FeedRewardListener
import ads.mediation.feed.RewardVideoHelper
import app.db.CacheStore
import app.cache.entity.CityEntity
import app.event.BDLocationEvent
import app.event.RxBusEvent
import app.weather.api.ApiHolder
import app.permission.ui.PermissionRationaleInterceptor
import app.ads.callback.AddressCallback
import app.ads.callback.AddressLocationListener
import app.ads.callback.CityListObserver
import app.ads.callback.LocFileReader
import app.ads.callback.AdsManager
import com.weather.app.utils.AntiRepeatClickUtils
import app.ads.callback.AppConfig
import com.weather.app.utils.PermissionUtils
import app.ads.callback.AppSettings
import app.ads.callback.RxEventBus
import app.callback.CityListCallback
import app.callback.TopCityLoadCoroutine
import app.callback.PermissionGrantCallback
import app.ui.dialog.LoadingDialog
import app.util.ToastUtil
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.SearchAdapter
import com.nordevio.tianqi.adapter.TopCityAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.CityBean
import com.nordevio.tianqi.bean.WNZYCityListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WNZYAddCityActivity : BaseActivity() {
    /**
     * Created in initView. The locate button uses it to show a reward ad before locating starts;
     * being lateinit, any access before initView throws.
     */
    lateinit var lzyadsUtils: AdsManager

    /**
     * Read from the "fromSplash" intent extra. In onMessageVideoEvent it sends locating to the SDK
     * LocationClient path instead of the LocationManager path.
     */
    private var fromSplash: Boolean = false
    private var searchAdapter: SearchAdapter? = null
    private var topCityAdapter: TopCityAdapter? = null

    /**
     * A new client is built on each SDK locate attempt and stopped once a BDLocationEvent carrying
     * a city arrives.
     */
    private var locationClient: LocationClient? = null
    /**
     * Set to true when a locate tap passes the fast-click check and not cleared anywhere in this
     * class, so later taps on the same screen show the repeat-locate toast.
     */
    private var isLocating: Boolean = false
    /**
     * Keeps the LocationManager listener registered for network updates so onDestroy can remove
     * it.
     */
    private var updateListener: AddressLocationListener? = null
    /**
     * Shared with SearchAdapter: loadCityList clears and refills this same list in place, so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    val cityList: ArrayList<CityBean> by lazy {
        ArrayList()
    }

    /**
     * Backing list for TopCityAdapter. updateTopCities replaces its contents in place.
     */
    val topCityNames: ArrayList<String> by lazy {
        ArrayList()
    }

    /**
     * One instance is registered on every LocationClient created here; it only forwards each
     * result to EventBus.
     */
    private val locationListener = BaiduLocationListener()
    private val TAG: String = "AddCityActivity"

    override fun getLayoutId(): Int {
        return R.layout.aty_add_city
    }

    override fun initView() {
        // Without this registration the @Subscribe methods below would never receive RxBusEvent or
        // BDLocationEvent.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).init()
        lzyadsUtils = AdsManager("WXBAddCityActivity", this)
        fromSplash = intent?.getBooleanExtra("fromSplash", false) ?: false
        // 加载热门城市
        GlobalScope.launch {
            // The coroutine hops straight back to the main thread, so TopCityLoadCoroutine.load()
            // is started from the UI thread.
            runOnUiThread {
                TopCityLoadCoroutine(this@WNZYAddCityActivity).load()
            }
        }

        // 关闭界面
        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener {
            // superFinish calls the base finish and skips the override below, so the keyboard is
            // hidden here explicitly.
            hideKeyboard()
            superFinish()
        }

        // 设置标题
        findViewById<TextView>(R.id.toolbar_close_title).apply {
            text = "添加城市"
            setTextColor(ContextCompat.getColor(this@WNZYAddCityActivity, R.color.black))
        }
        // Set before any LocationClient is constructed in onMessageVideoEvent.
        LocationClient.setAgreePrivacy(true)
        // This threshold only affects the field's own dropdown filtering. The TextWatcher below
        // queries the API for any non-empty text, including a single character.
        findViewById<AutoCompleteTextView>(R.id.et_search).threshold = 2
        // Tapping a search result calls addCity with currentAdded left false, so the city is saved
        // as not located.
        searchAdapter = SearchAdapter(
            this,
            cityList,
            findViewById<AutoCompleteTextView>(R.id.et_search).text.toString()
        ) { cityBean ->
            addCity(cityBean)
        }

        findViewById<RecyclerView>(R.id.rv_search).adapter = searchAdapter

        // 初始化热门城市适配器

        topCityAdapter = TopCityAdapter(topCityNames) { cityName ->
            getCityInfo(cityName, location = "", featureName = "")
        }
        // Hot cities show in three columns. A tap calls getCityInfo with empty location and
        // featureName, so the city is saved under its plain cityZh name.
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_top_city).adapter = topCityAdapter
        findViewById<RecyclerView>(R.id.rv_top_city).layoutManager = gridLayoutManager

        // 初始化逐字搜索内容
        findViewById<AutoCompleteTextView>(R.id.et_search).addTextChangedListener(object :
            TextWatcher {
            // Each non-empty change sends one getCityList request with the current text as
            // cityName, on the io scheduler. Results come back on the main thread to
            // CityListCallback.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //这里面比较简洁，主要就是简单的使用 作为获取数据源的条件，然后text的内容改变的时候就重新获取数据刷新列表，
                val inputNow =
                    findViewById<AutoCompleteTextView>(R.id.et_search).text.toString()
                // An empty field hides the result list instead of sending a query.
                if (!TextUtils.isEmpty(inputNow)) {
                    searchAdapter?.searchText = inputNow
                    val map = HashMap<String, String>()
                    map["cityName"] = inputNow
                    val observable = ApiHolder.instance.weatherApi?.getCityList(map)
                    // The !! throws if ApiHolder has no weatherApi. retry(0) means an error is
                    // passed straight to the observer without resubscribing.
                    observable!!.subscribeOn(Schedulers.io())
                        // 线程
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(0)
                        .subscribe(CityListObserver(CityListCallback(this@WNZYAddCityActivity)))
                } else {
                    // 如果城市为空
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

        // Shows the cached last-location label in tvCurLocation if it has not expired.
        updateTopCitiesFromCache()

        // The flag is set before the ad is shown. The repeat checks and permission handling run
        // only inside the callback given to showRewardAd.
        findViewById<TextView>(R.id.tvGetPos).setOnClickListener {
            AppConfig.isLocateClicked = true
            val dialog = LoadingDialog(this, "观看广告可解锁权益")
            dialog.show()
            lzyadsUtils.showRewardAd(dialog) {
                // A second tap within 1000 ms goes to the repeat-locate toast below.
                if (!AntiRepeatClickUtils.isFastClick(1000)) {
                    if (isLocating) {
                        ToastUtil.show("请不要重复获取定位！")
                    } else {
                        isLocating = true
                        hideKeyboard()
                        // With the permissions granted and shouldShowRationale true,
                        // RxBusEvent("1") is posted and handled on the main thread by
                        // onMessageVideoEvent. Otherwise PermissionUtils.requestPermissions is
                        // called.
                        if (EasyPermissions.hasPermissions(this, *locationPermissions)) {
                            if (PermissionUtils.shouldShowRationale(this)) {
                                EventBus.getDefault()
                                    .post(RxBusEvent("1"))
                            } else {
                                PermissionUtils.requestPermissions(this)
                            }
                        } else {
                            // Without the permissions, the rationale branch asks for fine location
                            // through XXPermissions with a rationale interceptor. Otherwise it
                            // falls back to PermissionUtils.
                            if (PermissionUtils.shouldShowRationale(this)) {
                                XXPermissions.with(this)
                                    // 申请单个权限
                                    .permission("android.permission.ACCESS_FINE_LOCATION")
                                    .interceptor(PermissionRationaleInterceptor("为了获取您所在位置的天气信息，需要获取位置权限"))
                                    .request(PermissionGrantCallback())
                            } else {
                                PermissionUtils.requestPermissions(this)
                            }
                        }

                    }
                } else {
                    ToastUtil.show("请不要重复获取定位！")
                }
            }
        }
        // When location is already granted, the button gets the relocate label.
        if (XXPermissions.isGranted(this, locationPermissions)) {
            findViewById<TextView>(R.id.tvGetPos).text = "重新定位"
        }
    }

    /**
     * Checks every cached city for a matching cityId. For example, with cached ids A and B, adding
     * B only shows the duplicate toast and saves nothing. A new city is saved with currentAdded as
     * its located flag, and notifyCityAdded is queued. The screen then closes, unless this is the
     * first launch and a reward ad is ready, in which case the ad is shown and the screen stays
     * open.
     */
    fun addCity(cityBean: CityBean, currentAdded: Boolean = false) {
        var isAdded = false
        for (city in CacheStore.getInstance().getCities()) {
            if (city.cityId == cityBean.cityId) {
                isAdded = true
            }
        }
        // Runs for duplicates and new cities alike, so the location label is refreshed either way.
        updateTopCitiesFromCache()
        if (isAdded) {
            // Posted through the main-looper handler, so the toast and the event run on the main
            // thread after the current call returns.
            handler.post {
                showCityLimitToast()
            }
        } else {
            CacheStore.getInstance().saveCity(
                CityEntity(
                    cityBean.cityId,
                    cityBean.cityName,
                    currentAdded,
                    cityBean.location,
                )
            )
            handler.post {
                notifyCityAdded()
            }
            // On the first launch, closing is skipped only when a reward ad exists, has a
            // mediationManager and reports isReady.
            if (AppConfig.isFirstLaunch) {
                var showRewardAd = false
                if (RewardVideoHelper.rewardVideoAd != null) {
                    if (RewardVideoHelper.rewardVideoAd!!.mediationManager != null) {
                        showRewardAd = RewardVideoHelper.rewardVideoAd!!.mediationManager.isReady
                    }
                }
                if (showRewardAd) {
                    if (AppConfig.isFirstLaunch) {
                        if (RewardVideoHelper.rewardVideoAd == null) {
                            Log.i(
                                "TTMediationSDK",
                                "请先加载广告或等待广告加载完毕后再调用show方法"
                            )
                        }
                        // rewardCount is incremented even when the ready check below fails and no ad
                        // is shown.
                        RewardVideoHelper.rewardCount++
                        val rewardAd = RewardVideoHelper.rewardVideoAd
                        if (rewardAd != null && rewardAd.mediationManager.isReady) {
                            rewardAd.setRewardAdInteractionListener(FeedRewardListener(rewardAd))
                            // The screen is not finished in this branch; it stays open behind the
                            // ad.
                            rewardAd.showRewardVideoAd(this)
                        }
                    }
                } else {
                    hideKeyboard()
                    // super.finish bypasses the override, which is why the keyboard is hidden just
                    // before.
                    super.finish()
                }
            } else {
                hideKeyboard()
                super.finish()
            }
        }
    }

    /**
     * Looks up cityName through the same getCityList API as the search box. The request runs on io
     * and results arrive on the main thread. Located places pass currentAdded true and a
     * featureName; hot-city taps pass false and empty strings.
     */
    fun getCityInfo(cityName: String, currentAdded: Boolean = false, location: String, featureName: String) {
        GlobalScope.launch {
            val listener = object : LocFileReader.Callback {
                override fun onSuccess(result: Any) {
                    val cityList = (result as WNZYCityListBean).cityList
                    // An empty result list does nothing: no city is added and no RxEventBus event is
                    // sent.
                    if (cityList.size > 0) {
                        // The last entry whose cityZh equals cityName wins; otherwise the first
                        // entry is used. For example, with results [A, B, C] where B and C match,
                        // C is picked; with none matching, A is picked.
                        var dto = cityList[0]
                        for (cityListDTO in cityList) {
                            if (cityListDTO.cityZh == cityName) {
                                dto = cityListDTO
                            }
                        }
                        // currentAdded marks a city found by location. It gets the "city -
                        // province" label and isFavor true, and its label is cached under
                        // LAST_LOCATION_KEY so updateTopCitiesFromCache can show it.
                        if (currentAdded) {

                            val cityBean = CityBean()
                            cityBean.cityId = dto.id
                            // For example, cityZh "X" and provinceZh "Y" give the label "X - Y".
                            cityBean.cityName = dto.cityZh + " - " + dto.provinceZh
                            // 城市的位置信息取自 featureName
                            cityBean.location = featureName.toString()
                            cityBean.isFavor = true
                            // An empty featureName caches the "city - province" label; otherwise
                            // featureName itself is cached.
                            if (TextUtils.isEmpty(featureName)) {
                                CacheStore.getInstance()
                                    .put(AppConfig.LAST_LOCATION_KEY, dto.cityZh + " - " + dto.provinceZh)
                            } else {
                                CacheStore.getInstance().put(
                                    AppConfig.LAST_LOCATION_KEY,
                                    featureName
                                )
                            }
                            // The true here becomes the located flag of the saved CityEntity.
                            addCity(cityBean, true)
                        } else {
                            addCity(
                                CityBean().apply {
                                    cityId = dto.id
                                    this.cityName = dto.cityZh
                                    this.location = ""
                                    isFavor = false
                                    this.location = ""
                                },
                                false
                            )
                        }
                        // Emitted right after addCity returns. notifyCityAdded's 3 was only posted
                        // to the handler, so subscribers get 1 before 3 for a new city. A
                        // duplicate still emits 1.
                        RxEventBus.subject.onNext(1)
                    }
                }

                // A failed lookup adds nothing and shows no message.
                override fun onFailure() {
                }
            }
            val map = HashMap<String, String>()
            map["cityName"] = cityName
            val observable = ApiHolder.instance.weatherApi?.getCityList(map)
            observable!!.subscribeOn(Schedulers.io())
                // 线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(0)
                .subscribe(CityListObserver(listener))
        }
    }

    /**
     * Every normal finish hides the soft keyboard first. superFinish is the path that skips this.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
    }

    private fun superFinish() {
        super.finish()
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide from.
     */
    fun hideKeyboard() {
        // 当前获焦点的View
        val currentFocus = currentFocus
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus.windowToken, 0) //隐藏键盘
        }

    }

    /**
     * A timestamp of 0 never expires; otherwise it is compared with the current time in seconds.
     * For example, a timestamp of 1000 is shown while now is 999 s, but at 1001 s value stays null
     * and the label is left as it was. The stored bytes are read back with ObjectInputStream and
     * cast to String?.
     */
    fun updateTopCitiesFromCache() {
        // Reads the cached entry stored under AppConfig.LAST_LOCATION_KEY, the same key getCityInfo writes
        // the located place label to, so this shows the label saved by the last successful
        // location.
        val cacheEntry = CacheStore.getInstance().entryDao.findByKey(AppConfig.LAST_LOCATION_KEY)
        var value: Any? = null
        // 过期时间为0表示永不过期，否则与当前秒数比较
        if (cacheEntry?.data != null) {
            val expireTime = cacheEntry.timestamp
            if (expireTime == 0L) {
                val stream = ObjectInputStream(ByteArrayInputStream(cacheEntry.data))
                value = stream.readObject()
                stream.close()
            } else if (expireTime > System.currentTimeMillis() / 1000) {
                val stream = ObjectInputStream(ByteArrayInputStream(cacheEntry.data))
                value = stream.readObject()
                stream.close()
            }
        }
        val location = value as String?
        if (location != null) {
            // Posted to the main looper so the view update runs on the UI thread.
            handler.post {
                showCurrentLocation(this, location)
            }
        }
    }

    /**
     * Only events with str "1" are handled. From the splash screen, or once AppSettings records
     * the permission dialog as clicked, the SDK LocationClient is used. Otherwise LocationManager
     * and Geocoder are used. In every path, an existing AppConfig.lastAddress only shows the
     * repeat-locate toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageVideoEvent(msgEvent: RxBusEvent) {
        if (msgEvent.str == "1") {
            if (fromSplash) {
                if (AppConfig.lastAddress != null) {
                    ToastUtil.show("请不要重复获取定位！")
                } else {
                    // Built from applicationContext with all address types and GPS enabled. Its
                    // results reach the BDLocationEvent handler through BaiduLocationListener.
                    locationClient = LocationClient(applicationContext)
                    val option = LocationClientOption()
                    option.addrType = "all"
                    option.openGps = true
                    locationClient?.setLocOption(option)
                    locationClient?.registerLocationListener(locationListener)
                    locationClient?.start()
                }
            } else {
                if (!AppSettings.isUserPermissionDialogClicked()) {
                    if (AppConfig.lastAddress != null) {
                        ToastUtil.show("请不要重复获取定位！")
                    } else {
                        val addressCallback = object : AddressCallback {
                            override fun onAddressResolved(address: Address?) {
                                onAddressResolved(this@WNZYAddCityActivity, address)
                            }
                        }
                        val lastAddress = AppConfig.lastAddress
                        if (lastAddress != null) {
                            addressCallback.onAddressResolved(lastAddress)
                            return
                        }
                        // The network provider is preferred, then GPS. For example, enabled
                        // providers [gps, passive] pick gps, while [passive] leaves provider null
                        // and no last known location is read.
                        val geocoder = Geocoder(this)
                        val locationManager = getSystemService("location") as LocationManager
                        val providers = locationManager.getProviders(true)
                        // 优先使用网络定位，其次GPS
                        var provider: String?
                        if (providers.contains("network")) {
                            Log.e("GetAddressUtils", "prodiverlistNETWORK: ${providers.size}")
                            provider = "network"
                        } else {
                            provider = "gps"
                            if (providers.contains("gps")) {
                                Log.e("GetAddressUtils", "prodiverlistGPS: ${providers.size}")
                            } else {
                                Log.e("GetAddressUtils", "prodiverlist: ${providers.size}")
                                provider = null
                            }
                        }
                        var location: Location? = null
                        // A last known location is read only when a provider was found and either
                        // fine or coarse location is granted.
                        if (provider != null && (ContextCompat.checkSelfPermission(
                                this,
                                "android.permission.ACCESS_FINE_LOCATION"
                            ) == PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(
                                this,
                                "android.permission.ACCESS_COARSE_LOCATION"
                            ) == PackageManager.PERMISSION_GRANTED)
                        ) {
                            Log.e("GetAddressUtils", "beginLocatioon: $provider")
                            location = locationManager.getLastKnownLocation(provider)
                        }
                        if (location != null) {
                            Log.e("GetAddressUtils", "location1: " + location.toString())
                            val lastLocation: Location = location
                            // Geocoder lookups can block, so they run on a plain thread and ask
                            // for at most one address. The result is handed to the UI thread, and
                            // lastAddress is set afterwards. An IOException is only printed, and
                            // nothing else happens.
                            Thread {
                                try {
                                    val fromLocation =
                                        geocoder.getFromLocation(lastLocation.latitude, lastLocation.longitude, 1)
                                    if (fromLocation != null && fromLocation.size > 0) {
                                        val address = fromLocation[0]
                                        Log.e(
                                            "GetAddressUtils",
                                            "addresses1: 国家：" + address.countryName + "省：" + address.adminArea + "城市：" + address.locality
                                        )
                                        Log.e("GetAddressUtils", "addresses1: " + address.getAddressLine(0))
                                        Log.e("GetAddressUtils", "addresses1: " + address.toString())
                                        runOnUiThread { addressCallback.onAddressResolved(address) }
                                        AppConfig.lastAddress = address
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }.start()
                            // Returning here means no update listener is registered when a last
                            // known location exists.
                            return
                        }
                        // 没有最近位置时，注册网络定位监听
                        val addressListener = AddressLocationListener(geocoder, addressCallback)
                        val updateManager = getSystemService("location") as LocationManager
                        // Updates are requested from the network provider every 180000 ms (three
                        // minutes) or after 1 m of movement. This needs the provider enabled and
                        // both fine and coarse location granted; otherwise nothing is requested.
                        if (updateManager.isProviderEnabled("network") && ContextCompat.checkSelfPermission(
                                this,
                                "android.permission.ACCESS_FINE_LOCATION"
                            ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                                this,
                                "android.permission.ACCESS_COARSE_LOCATION"
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            updateManager.requestLocationUpdates("network", 180000L, 1.0F, addressListener)
                            // Stored so onDestroy can remove the updates.
                            updateListener = addressListener
                        }
                    }
                } else {
                    if (AppConfig.lastAddress != null) {
                        ToastUtil.show("请不要重复获取定位！")
                    } else {
                        locationClient = LocationClient(applicationContext)
                        val option = LocationClientOption()
                        option.addrType = "all"
                        option.openGps = true
                        locationClient?.setLocOption(option)
                        locationClient?.registerLocationListener(locationListener)
                        locationClient?.start()
                    }
                }
            }


        }
    }

    /**
     * Ignores results without a city. Stops the SDK client, then strips the city and county suffix
     * characters from the city name, so a city name ending in either becomes the bare name. The
     * featureName passed on is the address with the country and province text removed. For
     * example, "CountryProvinceCity Road" becomes "City Road". location is passed as "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageVideoEvent(msgEvent: BDLocationEvent) {
        val bdLocation = msgEvent.location
        if (bdLocation != null && bdLocation.address?.city != null) {
            val addressDetails = bdLocation.address
            val addr = addressDetails.address ?: ""
            val loccountry = addressDetails.country ?: ""
            val locadm = addressDetails.province ?: ""
            val loccity = addressDetails.city
            val locdst = addressDetails.district
            //参数为标签字符串
            Log.i(TAG, "locationAddress: addr=$addr   city=$loccity   district=$locdst")
            locationClient?.stop()
            val loccity1 =
                loccity.replace("市", "")
                    .replace("县", "")
            getCityInfo(
                loccity1,
                true,
                "",
                addr.replace(loccountry, "").replace(locadm, "")
            )
        }
    }

    companion object {
        /**
         * The extra set here is read back in initView.
         */
        fun startActivity(context: Context, fromSplash: Boolean) {
            val intent = Intent(context, WNZYAddCityActivity::class.java)
            intent.putExtra("fromSplash", fromSplash)
            context.startActivity(intent)
        }

        /**
         * The show message is queued before the list is refilled. Because handler messages run on
         * the main looper after this returns, the list is refilled before both the show and the
         * adapter refresh take effect. A row is labelled "province - city" unless both names are
         * equal; for example, provinceZh "A" and cityZh "A" give just "A".
         */
        fun loadCityList(activity: WNZYAddCityActivity, list: List<WNZYCityListBean.CityListDTO>) {
            val msg = android.os.Message.obtain()
            msg.what = activity.MSG_SHOW_RESULTS
            activity.handler.sendMessage(msg)
            activity.cityList.clear()
            for (listBean in list) {
                activity.cityList.add(CityBean().apply {
                    val provinceName = listBean.provinceZh
                    val name = listBean.cityZh
                    if (provinceName != name) {
                        this.cityName = "$provinceName - $name"
                    } else {
                        this.cityName = name
                    }
                    cityId = listBean.id
                })
            }
            val message = android.os.Message.obtain()
            message.what = activity.MSG_NOTIFY_ADAPTER
            activity.handler.sendMessage(message)
        }

        /**
         * Calls notifyDataSetChanged directly, so RecyclerView requires this to be called on the
         * main thread.
         */
        fun updateTopCities(activity: WNZYAddCityActivity, cityNameList: List<String>) {
            activity.topCityNames.clear()
            activity.topCityNames.addAll(cityNameList)
            activity.topCityAdapter?.notifyDataSetChanged()
        }

        /**
         * Shown by addCity when the cityId is already cached.
         */
        fun showCityLimitToast() {
            ToastUtil.show("不能一个城市添加两次！")
        }

        /**
         * Emits 3 on RxEventBus to signal that a city was saved.
         */
        fun notifyCityAdded() {
            RxEventBus.subject.onNext(3)
        }

        /**
         * Needs a non-null locality. The suffixes are stripped as in the BDLocationEvent handler,
         * and location becomes "longitude,latitude"; for example, longitude 118.8 and latitude
         * 32.0 give "118.8,32.0". A null or empty featureName is passed as "".
         */
        fun onAddressResolved(activity: WNZYAddCityActivity, address: Address?) {
            if (address != null && address.locality != null) {
                AppConfig.lastAddress = address
                val locadm: String = address.adminArea ?: ""
                val loccity: String = address.locality
                val featureName = if (TextUtils.isEmpty(address.featureName)) "" else address.featureName
                val locstreet = address.getAddressLine(0)
                    .replace(locadm, "")
                    .replace(loccity, "")
                    .replace(featureName, "")
                val latitude = address.latitude
                val longitude = address.longitude
                //参数为标签字符串
                Log.i(activity.TAG, "locationAddress: $latitude   $longitude" + "city=" + loccity)

                activity.getCityInfo(
                    loccity.replace("市", "")
                        .replace("县", ""),
                    true,
                    address.longitude.toString() + "," + address.latitude,
                    featureName
                )
            } else {
                // A null address or city ends the flow: the screen closes without adding a city.
                ToastUtil.show("定位失败，请查看网络和换位置定位！")
                activity.hideKeyboard()
                activity.superFinish()
            }
        }

        // 显示位置信息
        fun showCurrentLocation(activity: WNZYAddCityActivity, location: String) {
            activity.findViewById<TextView>(R.id.tvCurLocation).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCurLocation).text = location
        }

    }

    /**
     * Only reposts each SDK result on EventBus, so onMessageVideoEvent(BDLocationEvent) handles it
     * on the main thread.
     */
    class BaiduLocationListener : BDAbstractLocationListener() {

        @RequiresApi(Build.VERSION_CODES.N)
        override fun onReceiveLocation(location: BDLocation) {
            EventBus.getDefault().post(BDLocationEvent(location))
        }
    }

    /**
     * Coarse and fine location, checked together by EasyPermissions and XXPermissions. As a
     * property initializer it is set at construction, before initView uses it.
     */
    private val locationPermissions = arrayOf(
        AppConfig.Permission.ACCESS_COARSE.permission,
        AppConfig.Permission.ACCESS_FINE.permission,
    )

    /**
     * Message codes that loadCityList sends to the handler below.
     */
    val MSG_SHOW_RESULTS = 1001
    val MSG_NOTIFY_ADAPTER = 1002

    /**
     * Bound to the main looper. MSG_SHOW_RESULTS makes the result list visible and
     * MSG_NOTIFY_ADAPTER refreshes SearchAdapter. Runnables posted by addCity and
     * updateTopCitiesFromCache also run here.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_SHOW_RESULTS -> {
                        findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                        Log.e("Kotlin", "接收通过sendEmptyMessageDelayed()发送过来的消息")
                    }
                    MSG_NOTIFY_ADAPTER -> {
                        searchAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the LocationManager listener if one was registered. EventBus is unregistered to
        // match the registration in initView.
        updateListener?.let { (getSystemService("location") as LocationManager).removeUpdates(it) }
        updateListener = null
        EventBus.getDefault().unregister(this)
    }

    var resumePending: Boolean = false
    override fun onResume() {
        super.onResume()
        if (resumePending) {
            resumePending = false
        }
    }

}
