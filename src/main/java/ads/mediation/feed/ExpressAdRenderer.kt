/*
 * Renders a mediation express feed ad into a given container and reports its show and click
 * events. When rendering succeeds, it registers a dislike callback and moves the ad's view into
 * the container, replacing whatever the container held. On show, it copies the showing network's
 * details from the mediation manager into AdStateStore and then reports. On click, it reports at
 * most once per value of AdStateStore.showCount.
 */
package ads.mediation.feed

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class ExpressAdRenderer(
    val feedAd: TTFeedAd,
    val activity: Activity,
    val container: ViewGroup
) : MediationExpressRenderListener {

    override fun onAdClick() {
        Log.i("TTMediationSDK", "onAdClick")
        // A click is reported only while clickState differs from showCount, and clickState is then
        // set to showCount. For example, with showCount 2 and clickState 1, the first click
        // reports and sets clickState to 2, and any further click is skipped until showCount
        // changes.
        if (AdStateStore.clickState != AdStateStore.showCount) {
            AdEventReporter.reportEvent(1, AdStateStore.sdkName, AdStateStore.slotId, "103570410", "xinxiliu", AdStateStore.ecpm, "iapp", "0", "0")
            AdStateStore.clickState = AdStateStore.showCount
        }
    }

    override fun onAdShow() {
        Log.i("TTMediationSDK", "onAdShow")
        Log.i("TTMediationSDK", "ad mediaExtraInfo ${feedAd.mediaExtraInfo}")
        val mediationManager = feedAd.mediationManager
        // If showEcpm is null, the report below reuses whatever sdkName, slotId and ecpm
        // AdStateStore already held.
        if (mediationManager != null && mediationManager.showEcpm != null) {
            AdStateStore.sdkName = mediationManager.showEcpm.sdkName
            AdStateStore.slotId = mediationManager.showEcpm.slotId
            AdStateStore.ecpm = mediationManager.showEcpm.ecpm
            Log.i("TTMediationSDK", "InterstitialFullActivity onAdShow  ecpm:${mediationManager.showEcpm.ecpm}  sdkName:${mediationManager.showEcpm.sdkName}   slotId:${mediationManager.showEcpm.slotId}")
        }
        // The show event is reported on every call, whether or not the fields above were
        // refreshed.
        AdEventReporter.reportEvent(0, AdStateStore.sdkName, AdStateStore.slotId, "103570410", "xinxiliu", AdStateStore.ecpm, "iapp", "0", "0")
    }

    /**
     * Nothing is added or removed here, so the container keeps its previous contents.
     */
    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.i("TTMediationSDK", "onRenderFail")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Log.i("TTMediationSDK", "onRenderSuccess")
        // The callback gets the same container, so picking a dislike reason later clears the view
        // added below.
        feedAd.setDislikeCallback(activity, ExpressDislikeCallback(container))
        val adView = feedAd.adView
        if (adView != null) {
            // Detach the ad view from any previous parent before adding it to the container
            if (adView.parent != null) {
                val parent = adView.parent
                (parent as ViewGroup).removeView(adView)
            }
            // Clearing first leaves this ad view as the container's only child.
            container.removeAllViews()
            container.addView(adView)
        }
    }

    class ExpressDislikeCallback(val container: ViewGroup) : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
            Log.i("TTMediationSDK", "express dislike 点击了取消")
        }

        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            Log.i("TTMediationSDK", "express 点击 $value")
            // Selecting a reason removes every child of the container, including the ad view
            // placed there by onRenderSuccess.
            container.removeAllViews()
        }

        override fun onShow() {
            Log.i("TTMediationSDK", "express dislike 点击show")
        }
    }
}
