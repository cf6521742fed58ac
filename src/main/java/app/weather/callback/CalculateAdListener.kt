package app.weather.callback

import ads.mediation.feed.FeedAdLoader
import ads.mediation.feed.ExpressAdRenderer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.helper.AdViewHelper
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYCalculateFragment

class CalculateAdListener(
    val fragment: WNZYCalculateFragment,
    val activity: FragmentActivity
) : FeedAdLoader.FeedAdLoadListener {
    override fun onSuccess() {
        val unitContainerHome = R.id.unit_container_home
        // look the container up through the fragment's view cache, filling it on a miss
        val map: MutableMap<Int, View> = fragment.viewCache
        var view: View? = map[unitContainerHome]
        if (view == null) {
            val rootView = fragment.view
            if (rootView != null) {
                view = rootView.findViewById<View>(unitContainerHome)
                if (view != null) {
                    map[unitContainerHome] = view
                }
            }
        }
        // Returns early if the view is missing (fragment view destroyed or id absent) or is not a
        // FrameLayout.
        val container = view as? FrameLayout ?: return
        val ad: TTFeedAd? = FeedAdLoader.feedAd
        if (ad == null) {
            Log.i(
                "TTMediationSDK",
                "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
            )
        } else {
            // Incremented before preparation, so a show is counted even if showFeedAd returns
            // false.
            FeedAdLoader.showCount++
            if (AdViewHelper.showFeedAd(
                    container, ad, "button text ", "TTMediationSDK", "isReady = ",
                    "TTMediationSDK", "isExpress = ", "TTMediationSDK"
                )
            ) {
                ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, container))
                ad.render()
            }
        }
    }

    override fun onError() {
    }
}
