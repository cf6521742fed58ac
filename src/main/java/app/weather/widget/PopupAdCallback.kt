/*
 * Listens for a feed ad to finish loading, then shows the ad in the popup's frame layout. On
 * success it makes the layout visible and takes the shared ad from FeedAdHolder. It passes that ad
 * to AdViewHelper.showFeedAd and attaches an ExpressAdRenderer before calling render.
 */
package app.weather.widget

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.nordevio.tianqi.widget.FortuneConstellationPopup

class PopupAdCallback(
    val popup : FortuneConstellationPopup,
    val activity : Activity,
) : FeedAdHolder.AdLoadListener {
    override fun onSuccess() {
        val frameLayout = popup.frameLayout
        if (frameLayout != null) {
            frameLayout?.visibility = View.VISIBLE
            val container: FrameLayout = popup?.frameLayout!!
            // With no ad loaded yet this logs and returns, leaving the container visible but
            // empty.
            val ad: TTFeedAd = FeedAdHolder.feedAd ?: let {
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
                return
            }
            // The count rises before showFeedAd runs, so it also counts attempts where that call
            // returns false.
            FeedAdHolder.showCount++
            if (AdViewHelper.showFeedAd(
                    container,
                    ad,
                    "button text ",
                    "TTMediationSDK",
                    "isReady = ",
                    "TTMediationSDK",
                    "isExpress = ",
                    "TTMediationSDK"
                )
            ) {
                // The renderer is attached before render() is called, so the listener is in place
                // when rendering starts.
                ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, container))
                ad.render()
            }
        }
    }

    override fun onError() {

    }
}
