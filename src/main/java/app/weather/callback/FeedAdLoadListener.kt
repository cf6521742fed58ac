/*
 * Shows the preloaded feed ad in the fragment's feed_container_four once FeedAdPreloader reports
 * success. onSuccess reads the shared FeedAdPreloader.feedAd and counts the attempt in
 * FeedAdPreloader.showCount. It then lets AdViewHelper.showFeedAd place the ad. Only when that
 * returns true does it attach an ExpressAdRenderer and start rendering. onError does nothing.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.weather.app.ads.FeedAdPreloader
import ads.mediation.feed.ExpressAdRenderer
import app.ads.helper.AdViewHelper
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment

/**
 * 功能：Feed信息流广告加载监听类
 * 场景：显示Feed信息流广告
 * 适用页面：Fragment页面
 */
class FeedAdLoadListener(
    private val fragment: WNZYWeatherItemFragment,
    private val activity: FragmentActivity
) : FeedAdPreloader.Listener {
    override fun onSuccess() {
        // Nothing happens when the container is not found. The container is made visible before
        // the ad is checked, so it stays visible even when feedAd is null.
        if ((fragment.findCachedViewById(R.id.feed_container_four) as FrameLayout?) != null) {
            (fragment.findCachedViewById(R.id.feed_container_four) as FrameLayout)
                .visibility = View.VISIBLE
            val mBannerContainer =
                fragment.findCachedViewById(R.id.feed_container_four) as FrameLayout
            val ttFeedAd: TTFeedAd? = FeedAdPreloader.feedAd
            if (ttFeedAd == null) {
                Log.i(
                    "TTMediationSDK",
                    "请先加载广告或等待广告加载完毕后再调用show方法"
                )
            } else {
                // showCount rises before the result of showFeedAd is known, so it counts attempts,
                // not successful displays.
                FeedAdPreloader.showCount++
                if (AdViewHelper.showFeedAd(
                        mBannerContainer, ttFeedAd,
                        "button text ", "TTMediationSDK", "isReady = ",
                        "TTMediationSDK", "isExpress = ",
                        "TTMediationSDK"
                    )
                ) {
                    // The render listener is attached before render() is called, so the renderer
                    // is in place for the render callbacks.
                    ttFeedAd.setExpressRenderListener(
                        ExpressAdRenderer(
                            ttFeedAd,
                            activity,
                            mBannerContainer
                        )
                    )
                    ttFeedAd.render()
                }

            }
        }

    }

    override fun onError() {
    }


}
