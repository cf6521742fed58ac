/*
 * Reacts to a successful feed-ad load on the city manager screen. It makes the feed container
 * visible, reads the ad held in FeedAdLoader.feedAd and clears the container. Only for express ads
 * does it attach an ExpressAdRenderer bound to that container and start rendering. Load errors are
 * ignored.
 */
package app.callback

import ads.mediation.feed.ExpressAdRenderer
import ads.mediation.feed.FeedAdLoader

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYCityManagerActivity

public class CityFeedAdCallback(private val activity: WNZYCityManagerActivity) : FeedAdLoader.FeedAdLoadListener {
    override fun onSuccess() {
        if (activity.findViewById<FrameLayout>(R.id.feed_container_city) != null) {
            activity.findViewById<FrameLayout>(R.id.feed_container_city).visibility = View.VISIBLE
            val flContent: ViewGroup = activity.findViewById<FrameLayout>(R.id.feed_container_city)
            val ad: TTFeedAd? = FeedAdLoader.feedAd
            // A success callback with no stored ad only logs. The container is still made visible
            // but keeps whatever it already held.
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // showCount goes up for every stored ad that reaches here, express or not, before
                // anything is rendered.
                FeedAdLoader.showCount++
                flContent.removeAllViews()
                Log.i("TTMediationSDK", "button text " + ad.buttonText)
                Log.i("TTMediationSDK", "isReady = " + ad.mediationManager.isReady())
                Log.i("TTMediationSDK", "isExpress = " + ad.mediationManager.isExpress())
                // 仅模板广告需要渲染
                if (ad.mediationManager.isExpress()) {
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, flContent))
                    ad.render()
                }
            }
        }
    }

    override fun onError() {}
}
