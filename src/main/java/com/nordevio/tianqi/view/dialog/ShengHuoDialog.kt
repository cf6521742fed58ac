/*
 * Shows an icon, a title and a content text given at construction, and a button that only
 * dismisses. Before filling these in, onCreate runs one of three ad setups chosen by
 * AppConfig.errorCode. It then advances that value modulo 3, so dialogs created one after another
 * rotate through the setups. Each setup points a shared holder (AdStateStore, FeedAdRenderer or
 * AdLogger) at the activity with a listener. If that holder's feedAd is ready it renders the ad
 * into ad_container; otherwise it calls loadAd(). A second step then prepares another holder for a
 * later dialog.
 */
package com.nordevio.tianqi.view.dialog

import app.ads.helper.AdViewHelper
import app.ads.mediation.feed.AdLogger
import ads.mediation.feed.AdStateStore
import ads.mediation.feed.ExpressAdRenderer
import app.ads.mediation.feed.FeedAdRenderer
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.mediation.core.FeedAdListener
import app.ads.mediation.core.NativeAdListener
import app.ads.mediation.core.PreloadAdListener
import app.ads.callback.SimpleAdOneListener
import app.ads.callback.SimpleAdTwoListener
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.WXBMainActivity

/**
 * The ViewConstructor lint check is suppressed because the only constructor takes the three
 * display values, so this view can be built only in code.
 */
@SuppressLint("ViewConstructor")
class ShengHuoDialog(context: Context, private val tvName: String,private val tvTitle: String,private val imageResource: Int) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.custom_dialog_fragment_layout

    override fun onCreate() {
        val imgIcon = findViewById<ImageView>(R.id.img_icon)
        val adContainer = findViewById<FrameLayout>(R.id.ad_container)

        // 广告
        val context = context as WXBMainActivity
        // The cast just above throws ClassCastException unless the popup was created with a
        // WXBMainActivity context. AdsManager gets that activity with the fixed tag
        // "MainActivity".
        val gmAdManager = AdsManager("MainActivity", context)

        Log.e("tttt","当前展示："+AppConfig.errorCode)
        // The value 0 shows or loads from AdStateStore and then preloads FeedAdRenderer. The value
        // 1 shows or loads from FeedAdRenderer and then preloads AdLogger. The value 2 shows or
        // loads from AdLogger and then calls loadAds(). Any other value runs no branch. For
        // example, 5 skips every step and is turned into 0 below.
        when (AppConfig.errorCode){
            0 -> {
                // Every holder step is gated the same way: nothing happens when the manager has no
                // activity or AppConfig.isFirstLaunch is false.
                gmAdManager.activity?.let {
                    if (AppConfig.isFirstLaunch) {
                        // 控制广告刷新逻辑
                        AdStateStore.context = it
                        // Context and listener are written into the shared AdStateStore before the
                        // ready check. This replaces the values an earlier dialog stored.
                        AdStateStore.listener = SimpleAdOneListener(
                            gmAdManager,
                            adContainer
                        )
                        // "Ready" means feedAd exists, has a mediationManager, and that manager
                        // reports isReady. Only then is the cached ad shown instead of starting a
                        // new load.
                        if (AdStateStore.feedAd != null
                            && AdStateStore.feedAd?.mediationManager != null
                            && AdStateStore.feedAd?.mediationManager?.isReady == true
                        ) {
                            // 广告信息加载成功，直接显示
                            gmAdManager.activity?.also { activity ->
                                val tag = gmAdManager.tag
                                AdViewHelper.logTwoPairs(tag, "tag", " GMFeedSimpleAdTwoUtils onShowing", "message", tag,
                                    " GMFeedSimpleAdTwoUtils onShowing")
                                val feedAd = AdStateStore.feedAd
                                // feedAd is read again from the mutable shared holder, so it is
                                // checked a second time. The null case only logs.
                                if (feedAd == null) {
                                    Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
                                } else {
                                    // showCount rises before rendering. Clearing the container
                                    // keeps a new ad view from being added beside an earlier one.
                                    AdStateStore.showCount++
                                    adContainer.removeAllViews()
                                    Log.i("TTMediationSDK", "button text " + feedAd.buttonText)
                                    Log.i("TTMediationSDK", "isReady = " + feedAd.mediationManager.isReady)
                                    Log.i("TTMediationSDK", "isExpress = " + feedAd.mediationManager.isExpress)
                                    // Only express ads are rendered, through an ExpressAdRenderer
                                    // bound to this activity and container. A ready non-express ad
                                    // still raises showCount and leaves the container empty.
                                    if (feedAd.mediationManager.isExpress) {
                                        feedAd.setExpressRenderListener(ExpressAdRenderer(feedAd, activity, adContainer))
                                        feedAd.render()
                                    }
                                }
                            }
                        } else {
                            // 广告信息未加载成功，进行加载
                            AdStateStore.loadAd()
                        }
                    }
                }

                gmAdManager.activity?.let {
                    if (AppConfig.isFirstLaunch) {
                        // 控制广告刷新逻辑
                        FeedAdRenderer.context = it
                        FeedAdRenderer.listener = SimpleAdTwoListener(
                            gmAdManager
                        )
                        // This step gives SimpleAdTwoListener no container and displays nothing. A
                        // ready FeedAdRenderer ad is left as it is, and an unready one is loaded.
                        if (FeedAdRenderer.feedAd != null
                            && FeedAdRenderer.feedAd?.mediationManager != null
                            && FeedAdRenderer.feedAd?.mediationManager?.isReady == true
                        ) {
                            // 广告已就绪，无需加载
                        } else {
                            // 广告信息未加载成功，进行加载
                            FeedAdRenderer.loadAd()
                        }
                    }
                }

            }
            1 -> {
                gmAdManager.activity?.let {
                    if (AppConfig.isFirstLaunch) {
                        // 控制广告刷新逻辑
                        FeedAdRenderer.context = it
                        // This is the same show-or-load flow as code 0, but it runs against
                        // FeedAdRenderer with a FeedAdListener that receives the container.
                        FeedAdRenderer.listener = FeedAdListener(
                            gmAdManager,
                            adContainer
                        )
                        if (FeedAdRenderer.feedAd != null
                            && FeedAdRenderer.feedAd?.mediationManager != null
                            && FeedAdRenderer.feedAd?.mediationManager?.isReady == true
                        ) {
                            // 广告信息加载成功，直接显示
                            gmAdManager.activity?.also { activity ->
                                val tag = gmAdManager.tag
                                AdViewHelper.logTwoPairs(tag, "tag", " GMFeedSimpleAdTwoUtils onShowing", "message", tag,
                                    " GMFeedSimpleAdTwoUtils onShowing")
                                val feedAd = FeedAdRenderer.feedAd
                                if (feedAd == null) {
                                    Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
                                } else {
                                    FeedAdRenderer.showCount++
                                    adContainer.removeAllViews()
                                    Log.i("TTMediationSDK", "button text " + feedAd.buttonText)
                                    Log.i("TTMediationSDK", "isReady = " + feedAd.mediationManager.isReady)
                                    Log.i("TTMediationSDK", "isExpress = " + feedAd.mediationManager.isExpress)
                                    if (feedAd.mediationManager.isExpress) {
                                        feedAd.setExpressRenderListener(ExpressAdRenderer(feedAd, activity, adContainer))
                                        feedAd.render()
                                    }
                                }
                            }
                        } else {
                            // 广告信息未加载成功，进行加载
                            FeedAdRenderer.loadAd()
                        }
                    }
                }

                gmAdManager.activity?.let {
                    if (AppConfig.isFirstLaunch) {
                        // 控制广告刷新逻辑
                        AdLogger.context = it
                        // PreloadAdListener gets no container, so this step only sets up AdLogger
                        // or loads its ad. That is the holder code 2 displays from.
                        AdLogger.listener = PreloadAdListener(
                            gmAdManager
                        )
                        if (AdLogger.feedAd != null
                            && AdLogger.feedAd?.mediationManager != null
                            && AdLogger.feedAd?.mediationManager?.isReady == true
                        ) {
                            // 广告已就绪，无需加载
                        } else {
                            // 广告信息未加载成功，进行加载
                            AdLogger.loadAd()
                        }
                    }
                }

            }
            2 -> {
                gmAdManager.activity?.let {
                    if (AppConfig.isFirstLaunch) {
                        // 控制广告刷新逻辑
                        AdLogger.context = it
                        // AdLogger becomes the display holder here, with a NativeAdListener that
                        // receives the container.
                        AdLogger.listener = NativeAdListener(
                            gmAdManager,
                            adContainer
                        )
                        if (AdLogger.feedAd != null
                            && AdLogger.feedAd?.mediationManager != null
                            && AdLogger.feedAd?.mediationManager?.isReady == true
                        ) {
                            // 广告信息加载成功，直接显示
                            gmAdManager.activity?.also { activity ->
                                val tag = gmAdManager.tag
                                AdViewHelper.logTwoPairs(tag, "tag", " GMFeedSimpleAdTwoUtils onShowing", "message", tag,
                                    " GMFeedSimpleAdTwoUtils onShowing")
                                val feedAd = AdLogger.feedAd
                                if (feedAd == null) {
                                    Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
                                } else {
                                    AdLogger.showCount++
                                    adContainer.removeAllViews()
                                    Log.i("TTMediationSDK", "button text " + feedAd.buttonText)
                                    Log.i("TTMediationSDK", "isReady = " + feedAd.mediationManager.isReady)
                                    Log.i("TTMediationSDK", "isExpress = " + feedAd.mediationManager.isExpress)
                                    if (feedAd.mediationManager.isExpress) {
                                        feedAd.setExpressRenderListener(ExpressAdRenderer(feedAd, activity, adContainer))
                                        feedAd.render()
                                    }
                                }
                            }
                        } else {
                            // 广告信息未加载成功，进行加载
                            AdLogger.loadAd()
                        }
                    }
                }

                // This runs whenever the code was 2, even when the activity and isFirstLaunch
                // checks above skipped every holder step.
                gmAdManager.loadAds()
            }
        }

        // The rotation advances even when no ad step ran: 0 becomes 1, 1 becomes 2, and 2 becomes
        // 0.
        AppConfig.errorCode = (AppConfig.errorCode+1)%3
        // The icon, content and title come straight from the constructor arguments.
        imgIcon.setImageResource(imageResource)
        findViewById<TextView>(R.id.tv_content).setText(tvName)
        findViewById<TextView>(R.id.tv_title).setText(tvTitle)
        findViewById<TextView>(R.id.tv_confirm_btn).setOnClickListener {
            dismiss()
        }
    }
}
