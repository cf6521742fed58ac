/*
 * Logs AdFlow load results under host.tag. On success it shows an interstitial full-screen ad on
 * the host activity when one exists. Not-ready and close events are ignored.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.AdFlow

class TabCp2ShowListener(private val host: AdsManager) : AdFlow.AdFlowListener{
    override fun onError() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        host.activity?.let { AdFlow.showInterstitialFullAd(it) }
    }

    override fun onNotReady() {
    }

    override fun onClose() {
    }

}
