/*
 * Shows the saved cities in a swipe-to-delete list, with buttons to add a city or close the
 * screen. initViews fills cityList from CacheStore before the adapter exists, then gives the
 * adapter that same list. refreshCityList later refills the list in place and notifies the
 * adapter. Closing through the toolbar button or Back posts 3 on RxEventBus.
 */
package com.nordevio.tianqi.view.activity

import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.db.CacheStore
import app.cache.entity.CityEntity
import ads.mediation.feed.FeedAdLoader
import app.callback.CityFeedAdCallback
import app.callback.CityListConsumer
import app.callback.CityRemoveListener
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.callback.RxEventBus
import com.gyf.immersionbar.ImmersionBar
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.CityManagerAdapter
import com.nordevio.tianqi.adapter.MyItemTouchCallback
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.widget.SwipeDeleteRecyclerView

class WNZYCityManagerActivity : BaseActivity() {

    /**
     * Shared with the adapter, so refreshCityList must clear and refill this instance rather than
     * replace it, or the adapter would keep showing the old list.
     */
    val cityList by lazy { ArrayList<CityEntity>() }
    private lateinit var itemTouchCallback: MyItemTouchCallback
    var adapter: CityManagerAdapter? = null
    // The list is only reloaded on resumes after the first one
    private var resumedOnce = false

    override fun getLayoutId(): Int {
        return R.layout.activity_wnzy_city_manager
    }

    override fun initViews() {
        val statusBarStyler = ImmersionBar.with(this)
        statusBarStyler.statusBarDarkFont(true, 0.2f)
        statusBarStyler.init()

        // The adapter is still null here, so the notify call is skipped; the adapter built below
        // picks up the already filled list.
        refreshCityList()

        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener {
            RxEventBus.subject.onNext(3)
            finish()
        }

        findViewById<TextView>(R.id.toolbar_close_title).text = "城市管理"
        findViewById<TextView>(R.id.toolbar_close_title).setTextColor(ContextCompat.getColor(this, R.color.card1))

        findViewById<ImageView>(R.id.iv_image_add).setOnClickListener {
            WNZYAddCityActivity.startActivity(this, false)
        }

        itemTouchCallback = MyItemTouchCallback(this)
        val consumer = CityListConsumer(this)
        adapter = CityManagerAdapter(cityList, consumer)

        findViewById<SwipeDeleteRecyclerView>(R.id.recycleView).apply {
            adapter = this@WNZYCityManagerActivity.adapter
            // The view reports its swipe state, and it is copied into the touch callback so the
            // callback knows whether a swipe is in progress.
            setStateCallback { isSwiping ->
                itemTouchCallback.isSwiping = isSwiping
            }
        }

        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(findViewById<SwipeDeleteRecyclerView>(R.id.recycleView))

        adapter?.removeListener = CityRemoveListener(this)

        AdsManager("WXBCityManagerActivity", this).show()

        // After 500 ms, the feed ad loader gets this activity as context and listener, but only if
        // AppConfig.isFirstLaunch is set at that moment.
        Handler().postDelayed({
            if (AppConfig.isFirstLaunch) {
                FeedAdLoader.listener = CityFeedAdCallback(this)
                FeedAdLoader.context = this
                FeedAdLoader.load()
            }
        }, 500)
    }

    fun refreshCityList() {
        val cities = CacheStore.getInstance().getCities()
        cityList.clear()
        cityList.addAll(cities)
        adapter?.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        RxEventBus.subject.onNext(3)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows initViews, which has already loaded the list, so only later
        // resumes reload it.
        if (resumedOnce) {
            refreshCityList()
            if (AppConfig.isLoading) {
                // The flag is cleared before showing, so each time it is set yields a single show.
                AppConfig.isLoading = false
                AdsManager("WXBCityManagerActivity", this).show()
            }
        }
        resumedOnce = true
    }
}
