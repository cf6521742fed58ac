/*
 * Shows a web page whose URL and title arrive as extras. Before loading, it clears the WebView's
 * cache, history and form data, turns off caching and enables JavaScript and zoom. The WebView's
 * pause, resume and destroy calls follow the activity lifecycle. The first scroll sets the shared
 * ScrollState flag, and a scroll can also send a one-time report that a stored preference guards.
 * finish() steps back through the page history before it closes the screen.
 */
package com.nordevio.tianqi.view.activity

import app.weather.api.ApiHolder
import app.ads.callback.AppSettings
import app.ads.callback.PassThroughObserver
import app.ads.callback.PrefsHelper
import app.ads.callback.AdEventReporter
import lib.weather.core.util.startPage
import track.web.scroll.state.ScrollState
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYActivateBean
import com.nordevio.tianqi.bean.WNZYStartRet
import com.nordevio.tianqi.widget.NewWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlinx.android.synthetic.main.wnzy_activity_web_view.*

@SuppressLint("NonConstantResourceId")
class WNZYWebViewActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(
            context: Context?,
            keyUrl: String,
            keyTitle: String
        ) {
            // The keys must match the ones onCreate reads, "key_url" and "key_title".
            val bundle = Bundle()
            bundle.putString("key_url", keyUrl)
            bundle.putString("key_title", keyTitle)
            // Uses startPage; the false argument and the Bundle are passed on as given, with the
            // URL and title under "key_url" and "key_title".
            context?.let { startPage(it, WNZYWebViewActivity::class.java, false, bundle) }
        }
    }

    override fun getLayoutId() = R.layout.wnzy_activity_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.extras?.getString("key_title")
        val url = intent.extras?.getString("key_url")
        // The close button and title are set only when a title is passed; without one, the close
        // icon gets no click listener.
        if (title != null) {
            toolbar_close_iv.setOnClickListener {
                finish()
            }
            toolbar_close_title.text = title
            toolbar_close_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        val webSettings = web_view.settings
        // 无缓存
        web_view.clearCache(true)
        //清空所有History(没有历史)
        web_view.clearHistory()
        //清空表单数据
        web_view.clearFormData()
        // Pages are always fetched from the network instead of from the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 支持JavaScript
        webSettings.javaScriptEnabled = true
        // 将图片调整到适合webView的大小
        webSettings.useWideViewPort = true
        // 缩放到适合屏幕的尺寸
        webSettings.loadWithOverviewMode = true
        //  是否将给WebView提供真正的Zoom支持
        webSettings.setSupportZoom(true)
        //  是否显示WebView的缩放控件
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false // 隐藏原生的缩放控件
        web_view.webChromeClient = WebChromeClient()
        web_view.webViewClient = WebViewClient()
        web_view.setOnScrollChangeListener(object : NewWebView.OnScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // hasScrolled starts false for each new activity instance, so ScrollState.scrolled
                // is written only on the first scroll event of that instance.
                if (!hasScrolled) {
                    hasScrolled = true
                    ScrollState.scrolled = true
                }
                // one-time activation report, guarded by a stored flag
                if (TextUtils.isEmpty(PrefsHelper.getInstance().getString2("set_unusual_action_ip"))
                    && !TextUtils.isEmpty(AppSettings.getDjId())
                ) {
                    // The report is sent only while the "set_unusual_action_ip" preference is
                    // empty and a djId exists; it also needs a non-null appId from the start
                    // result.
                    val ret: WNZYStartRet = AdEventReporter.getStartRet()
                    // The request carries appId, djId and type "1" as string parameters.
                    val map = HashMap<String, String>()
                    if (ret.appId != null) {
                        map["appId"] = ret.appId.toString()
                        map["djId"] = AppSettings.getDjId()
                        map["type"] = "1"
                        val observable: Observable<ResponseBase<WNZYActivateBean>>? =
                            ApiHolder.Holder.instance.api?.getUnusualActionIp(map)
                        // The report is fire-and-forget: PassThroughObserver receives the result,
                        // and a failure is not retried.
                        observable!!.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).retry(0L).subscribe(PassThroughObserver())
                    }
                    // The preference is written right away, even when appId is null or the request
                    // later fails, so the report is attempted at most once per install state.
                    PrefsHelper.getInstance().putString("set_unusual_action_ip", "1")
                }
            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
            }
        })
        // Nothing is loaded when no URL extra is present.
        url?.let {
            web_view.loadUrl(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from destroying the WebView is swallowed so onDestroy always completes.
        try {
            web_view.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            web_view.onPause()
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            web_view.onResume()
        } catch (e: Exception) {
        }
    }

    // The toolbar close button calls finish(), so while the WebView has history it steps back one
    // page instead of closing the screen.
    override fun finish() {
        if (web_view.canGoBack()) {
            web_view.goBack()
            return
        }
        super.finish()
    }

    override fun initView() {
    }

    // Initialised when the activity is constructed, before onCreate attaches the scroll listener
    // that reads it.
    private var hasScrolled = false
}
