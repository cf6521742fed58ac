/*
 * Shows the "today in history" list and its ads. initView asks the API for today's entries, and
 * TodayHistoryCallback delivers the response on the main thread to TodayHistoryDataCallback, which
 * gets this activity as its context. The adapter is built on historyList.value, so the list it
 * displays and the one the activity holds are the same object. Banner ads load every time, and the
 * feed ad only when AppConfig.isFirstLaunch is set.
 */
package com.nordevio.tianqi.view.activity

import com.gyf.immersionbar.ImmersionBar
import ads.mediation.feed.FeedAdHolder
import app.weather.api.ApiHolder
import app.callback.TodayHistoryDataCallback
import app.callback.TodayHistoryFeedAdListener
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.callback.DateUtils
import app.ads.callback.TodayHistoryCallback
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordevio.tianqi.R.color
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.TodayHistoryAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.wxb_activity_today_history.*

@SuppressLint("NonConstantResourceId")
class WNZYTodayHistoryActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen with a plain explicit Intent and no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WNZYTodayHistoryActivity::class.java))
        }
    }

    private val tag = "ChargeActivity"
    var frameLayout: FrameLayout? = null
    // Being lazy, the list is created on first access, which is the adapter construction in
    // initView; every later access returns that same instance.
    val historyList = lazy { mutableListOf<WNZYTodayHistoryBean.ResultDTO>() }
    lateinit var adapter: TodayHistoryAdapter
    override fun getLayoutId() = R.layout.wxb_activity_today_history

    override fun initView() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0.2f)
            init()
        }
        frameLayout = findViewById(R.id.ll_ad)
        val listener = TodayHistoryDataCallback(this)
        val observable: Observable<ResponseBase<WNZYTodayHistoryBean>>? =
            ApiHolder.Holder.instance.api?.getTodayHistory()
        // The request runs on the io scheduler and results come back on the main thread; retry(0L)
        // means a failed request is passed straight to the callback and never resubscribed.
        observable!!.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).retry(0L).subscribe(TodayHistoryCallback(listener))
        // The adapter is set up after subscribing, but initView itself runs on the main thread, so
        // results observed on the main thread are handled after this setup finishes.
        adapter = TodayHistoryAdapter(R.layout.wnzy_list_item_play_history, historyList.value, this, true)
        mListView.layoutManager = LinearLayoutManager(this)
        mListView.adapter = adapter
        toolbar_close_iv.setOnClickListener {
            finish()
        }
        toolbar_close_title.text = "历史上的今天"
        toolbar_close_title.setTextColor(ContextCompat.getColor(this, color.white))

        AdsManager("WXBTodayHistoryActivity", this).load()
        // FeedAdHolder is shared state: its listener and context must be set before load() so the
        // loaded feed ad reaches this activity.
        if(AppConfig.isFirstLaunch){
            Log.i(tag,"GMFeedSimpleAdUnLimitOneUtils 加载333")
            FeedAdHolder.listener = TodayHistoryFeedAdListener(this)
            FeedAdHolder.context = this@WNZYTodayHistoryActivity
            FeedAdHolder.load()
        }
        DateUtils.formatDate(System.currentTimeMillis())
    }

}
