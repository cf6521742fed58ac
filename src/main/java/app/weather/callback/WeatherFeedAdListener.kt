package app.weather.callback

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdManager
import ads.mediation.feed.ExpressAdRenderer
import com.nordevio.tianqi.view.fragment.WNZY40DayWeatherFragment

class WeatherFeedAdListener(
    val fragment: WNZY40DayWeatherFragment,
    val activity: FragmentActivity
) : FeedAdManager.Listener {

    override fun onSuccess() {

        // Nothing happens when the fragment has no container, for example after its view is gone.
        fragment.frameContainer?.also { frameLayout ->

            // Now that the ad is loaded, show it in the designated container.
            fragment.frameContainer?.visibility = View.VISIBLE
            // FeedAdManager.ad is read at callback time, so it may be null if cleared between load
            // and callback; the container is still made visible first.
            val ad = FeedAdManager.feedAd
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // showCount is bumped before the readiness check, so it counts attempts, not
                // successful renders.
                FeedAdManager.showCount++
                if (AdViewHelper.showFeedAd(
                        frameLayout, ad, "button text ", "TTMediationSDK", "isReady = ",
                        "TTMediationSDK", "isExpress = ", "TTMediationSDK"
                    )
                ) {
                    // The render listener must be attached before render() so the express render
                    // result reaches the container.
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, frameLayout))
                    ad.render()
                }
            }
        }
    }

    override fun onError() {

    }



}
