package app.ads.mediation.core

import ads.mediation.feed.ExpressAdRenderer
import android.widget.FrameLayout
import app.ads.callback.AdsManager
import app.ads.helper.AdViewHelper
import app.ads.mediation.feed.AdLogger

/**
 * Shows the life-index dialog's third feed ad (AdLogger) in container once it has loaded, as
 * SimpleAdOneListener does for the first; nothing shows without a container or an activity.
 */
class NativeAdListener(private val host: AdsManager, private val container: FrameLayout?) : AdLogger.Listener {
    override fun onError() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " loadSimpleAd onError", "message", host.feedTag, " loadSimpleAd onError")
    }

    override fun onSuccess() {
        val activity = host.activity ?: return
        val ad = AdLogger.feedAd ?: return
        if (container == null) return
        AdLogger.showCount++
        if (AdViewHelper.showFeedAd(container, ad, "button text ", TAG, "isReady = ", TAG, "isExpress = ", TAG)) {
            ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, container))
            ad.render()
        }
    }

    private companion object {
        const val TAG = "TTMediationSDK"
    }
}
