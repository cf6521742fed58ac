package app.callback

import ads.mediation.feed.AdFlow
import com.nordevio.tianqi.view.activity.WNZYPersonalCenterActivity

/**
 * Shows the flow ad only after it reports a successful load; error, not-ready and close are
 * deliberately no-ops.
 */
class PersonalCenterAdCallback(val activity: WNZYPersonalCenterActivity) :
    AdFlow.AdFlowListener {
    override fun onSuccess() {
        AdFlow.showInterstitialFullAd(activity)
    }

    override fun onError() {}
    override fun onNotReady() {}
    override fun onClose() {}
}
