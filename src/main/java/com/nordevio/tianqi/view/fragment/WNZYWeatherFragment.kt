/*
 * Shows a ViewPager of city pages whose header, dot indicator and location icon follow the
 * selected city. initData runs first: if location permission is missing it saves a default city,
 * then wires the pager listener and click handlers, and subscribes to RxEventBus. After a
 * one-second delay, loadCities refills the city list from CacheStore and starts ShowCityCoroutine
 * for the current city. The pager listener and loadCities share cities and currentPage, and both
 * write the selected cityId into AppConfig.cityName. onResume starts the iv_effect animation, and
 * onDestroy stops it and disposes the bus subscription.
 */
package com.nordevio.tianqi.view.fragment

import kotlinx.coroutines.Dispatchers

import app.db.CacheStore
import app.cache.entity.CityEntity
import app.ads.callback.AppConfig
import app.ads.callback.RxEventBus
import app.weather.core.common.createScope
import lib.weather.core.util.startPage
import app.weather.core.common.launchJob
import app.weather.callback.WeatherRefreshObserver
import app.weather.callback.ShowCityCoroutine

import android.graphics.drawable.Animatable
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.vmadalin.easypermissions.EasyPermissions
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.ViewPagerTwoAdapter
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.CityBean
import com.nordevio.tianqi.view.activity.WNZYCityManagerActivity

import io.reactivex.observers.DisposableObserver

class WNZYWeatherFragment : BaseFragment() {
    /**
     * The same list is handed to pagerAdapter, so its pages come from here, but this code never
     * adds to it.
     */
    val fragments = ArrayList<Fragment>()
    lateinit var pagerAdapter: ViewPagerTwoAdapter

    /**
     * Pager positions are used as indexes into this list, so its order must match the pager's
     * pages.
     */
    val cities: MutableList<CityEntity> = ArrayList()
    /**
     * Holds the previously selected index until onPageSelected overwrites it; loadCities clamps it
     * to the list size.
     */
    var currentPage = 0

    val TAG: String = "WeatherFragment"

    private var permissions: Array<String> = arrayOf(AppConfig.Permission.ACCESS_COARSE.permission,AppConfig.Permission.ACCESS_FINE.permission)

    /**
     * Kept so onDestroy can dispose the subscription and stop bus events reaching a destroyed
     * fragment.
     */
    var updateObserver: DisposableObserver<Any>? = null

    override fun initData() {

        // With either location permission missing, a fixed city with an empty location and flag
        // false is cached, so the user still has a city to show.
        if (!EasyPermissions.hasPermissions(getActivity(),*permissions)){
            val localCity = CityBean()
            localCity.cityId = "CN101010100"
            localCity.cityName = "北京"
            localCity.location = ""
            Log.e(TAG,"location::"+localCity.location+"   cityId::"+localCity.cityId+" ")
            CacheStore.getInstance().saveCity( CityEntity(localCity.cityId,localCity.cityName,false,localCity.location))
        }
        pagerAdapter  = ViewPagerTwoAdapter(childFragmentManager, fragments)
        view?.findViewById<ViewPager>(R.id.view_pager_item)?.adapter = pagerAdapter

         view?.findViewById<ViewPager>(R.id.view_pager_item)?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Disables the dot at the old currentPage and enables the new one, so ll_round
                // needs one child per city. This must run before currentPage is reassigned below.
                view?.findViewById<LinearLayout>(R.id.ll_round)?.apply {        ////----原点更新
                    requireView().findViewById<LinearLayout>(R.id.ll_round).getChildAt(currentPage).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.ll_round).getChildAt(position).isEnabled = true
                }
                currentPage = position
                AppConfig.cityName=cities[currentPage].cityId ///改变全局cityName///

                // The title is set to the name and then overwritten with location when that is
                // non-empty, so location takes priority.
                val name = cities[position].name
                if(  view?.findViewById<TextView>(com.nordevio.tianqi.R.id.tv_location)!=null) {
                    (   view?.findViewById<TextView>(R.id.tv_location))?.text =  cities[position].name
                }
                var location =  cities[position].location
                if(  view?.findViewById<TextView>(com.nordevio.tianqi.R.id.tv_location)!=null) {
                    (   view?.findViewById<TextView>(R.id.tv_location))?.text = if (TextUtils.isEmpty(location)) name else location
                }
                // The locate icon shows only for cities whose flag is true; the default city saved
                // above has flag false, so its icon stays invisible.
                view?.findViewById<ImageView>(com.nordevio.tianqi.R.id.iv_loc)?.apply {
                    visibility = if((cities[position].flag)) View.VISIBLE else View.INVISIBLE
                }
            }
        })

         view?.findViewById<ImageView>(com.nordevio.tianqi.R.id.iv_add_city)?.setOnClickListener {
            startPage(requireActivity(), WNZYCityManagerActivity::class.java, false, null)
        }
         view?.findViewById<TextView>(R.id.tv_location)?.setOnClickListener {
            startPage(requireActivity(), WNZYCityManagerActivity::class.java, false, null)
        }

        updateObserver = RxEventBus.subject.subscribeWith(WeatherRefreshObserver(this))
        // The no-argument Handler posts to the current thread's looper, so loadCities runs there
        // one second after the pager and listeners are set up.
        Handler().postDelayed({ loadCities() }, 1000)

        Log.i(TAG, "1111111111")
    }


    override fun getLayoutId(): Int = R.layout.f_weather


    /**
     * Returns early, without launching anything, when the fragment is detached or the cache is
     * empty. For example, a currentPage of 3 with 2 cached cities is clamped to index 1.
     */
    fun loadCities() {
        cities.clear()

        cities.addAll(CacheStore.getInstance().getCities())
        if (!isAdded || cities.size == 0) return
        if (currentPage > cities.size - 1) currentPage = cities.size - 1

        val name = cities[currentPage].name
        val location = cities[currentPage].location

        AppConfig.cityName=cities[currentPage].cityId ///改变全局cityName///

        // Receives the selected city's location and name and runs on a Main-dispatcher scope.
        val coroutine = ShowCityCoroutine(this, location, name)
             createScope(Dispatchers.Main).launchJob(block = coroutine)

    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<ImageView>(R.id.iv_effect)?.apply {
            // The cast assumes any drawable set on iv_effect is Animatable; any other drawable
            // throws ClassCastException.
            if (drawable != null) (drawable as Animatable).stop()
        }
        updateObserver?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(TAG, "hidden==" + hidden);
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<ImageView>(com.nordevio.tianqi.R.id.iv_effect)?.apply {
            if (drawable != null) (drawable as Animatable).start()
        }
        Log.i(TAG, "222222222222");
    }

    private fun requireFragment(it: String) {
    }

    companion object {
        /**
         * Entry point used with the fragment instance to hand bus strings to the private
         * requireFragment.
         */
        fun handleRxBusEvent(fragment: WNZYWeatherFragment, str: String) = fragment.requireFragment(str)
    }
}
