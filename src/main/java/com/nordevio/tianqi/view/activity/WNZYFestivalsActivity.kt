/*
 * Lists festivals on a screen with a styled status bar. initView requests the festival list on an
 * IO thread and passes the result, on the main thread, to a FestivalsCallback wrapping a
 * FestivalsLoadCallback bound to this activity. The list view shows the items through
 * FestivalsAdapter, which is given this activity's festivals list. A close button finishes the
 * screen, and ad loading starts at the end of initView, with the feed ad only on first launch.
 */
package com.nordevio.tianqi.view.activity

import ads.mediation.feed.FeedAdHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import app.weather.api.ApiHolder
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.callback.FestivalsCallback
import app.callback.FestivalAdListener
import app.callback.FestivalsLoadCallback
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.FestivalsAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_festivals.*

@SuppressLint("NonConstantResourceId")
class WNZYFestivalsActivity : BaseActivity() {

    private val TAG = "ChargeActivity"

    // Created on first access; this same list instance is passed to the adapter in initView.
    val festivals: MutableList<WNZYFestivalsBean.DataDTO> by lazy {
        ArrayList()
    }
    var frameLayout: FrameLayout? = null
    lateinit var adapter: FestivalsAdapter

    companion object {
        /**
         * Opens the screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, WNZYFestivalsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_festivals

    override fun initView() {
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarDarkFont(true, 0.2f) //状态栏显示黑色字体
        statusBar.init()
        frameLayout = findViewById(R.id.contentView)
        // Results are observed on the main thread, so they arrive only after initView returns,
        // when adapter is already assigned.
        ApiHolder.instance.api?.getFestivalList()!!
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0)
            .subscribe(FestivalsCallback(FestivalsLoadCallback(this)))
        adapter = FestivalsAdapter(R.layout.item_festivalslist, festivals, this, true)
        mListView.layoutManager = LinearLayoutManager(this)
        mListView.adapter = adapter

        toolbar_close_iv.setOnClickListener {
            finish()
        }
        toolbar_close_title.text = "节日大全"
        toolbar_close_title.setTextColor(ContextCompat.getColor(this, R.color.white))

        AdsManager("WXBFestivalsActivity", this).loadAd()
        if (AppConfig.isFirstLaunch) {
            Log.i(TAG, "GMFeedSimpleAdUnLimitOneUtils 加载333");
            // The shared holder gets its listener and context before load() is called.
            FeedAdHolder.listener = FestivalAdListener(this)
            FeedAdHolder.context = this
            FeedAdHolder.load()
        }
    }
}
