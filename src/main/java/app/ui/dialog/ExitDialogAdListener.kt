/*
 * When the feed ad load reports success, takes the ad held in FeedAdLoader.feedAd and, if it is an
 * express ad, renders it into the exit popup's feed container through an ExpressAdRenderer; load
 * errors are ignored.
 */
package app.ui.dialog

import ads.mediation.feed.ExpressAdRenderer
import ads.mediation.feed.FeedAdLoader
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.dialog.RTExitDialogPopup

class ExitDialogAdListener(
    val popup: RTExitDialogPopup,
    val context: Context?
) : FeedAdLoader.FeedAdLoadListener {
    override fun onSuccess() {
        // Nothing is shown when the popup has no container view.
        if (popup.feed_container_exit_dialog != null) {
            val container = popup.feed_container_exit_dialog!!
            // Requires a WXBMainActivity context, because any other context, null included, makes
            // this cast throw.
            val activity = context as WXBMainActivity
            val ad: TTFeedAd? = FeedAdLoader.feedAd
            if (ad == null) {
                Log.i(
                    "TTMediationSDK",
                    "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a\u6216\u7b49\u5f85\u5e7f\u544a\u52a0\u8f7d\u5b8c\u6bd5\u540e\u518d\u8c03\u7528show\u65b9\u6cd5"
                )
            } else {
                // The show is counted before the express check, so a non-express ad still raises
                // showCount without being rendered.
                FeedAdLoader.showCount++
                container.removeAllViews()
                Log.i("TTMediationSDK", "button text " + ad.buttonText)
                Log.i("TTMediationSDK", "isReady = " + ad.mediationManager.isReady)
                Log.i("TTMediationSDK", "isExpress = " + ad.mediationManager.isExpress)
                // only express ads are rendered into the container
                if (ad.mediationManager.isExpress) {
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, container))
                    ad.render()
                }
            }
        }
    }

    override fun onError() {
    }
}
