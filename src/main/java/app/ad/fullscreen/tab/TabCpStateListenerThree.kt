/*
 * Listens to an AdFlow load and stores its outcome in FullScreenAdManager.cp3Status, 1 on success
 * and 2 on error, logging under the given tag. Not-ready and close do nothing.
 */
package app.ad.fullscreen.tab

import ads.mediation.feed.AdFlow
import app.ads.helper.AdViewHelper
import app.ads.mediation.fullscreen.tab.FullScreenAdManager

class TabCpStateListenerThree(private val tag: String) : AdFlow.AdFlowListener {

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp3 onSuccess", "message", tag, "tab cp3 onSuccess")
        FullScreenAdManager.cp3Status = 1
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp3 onError", "message", tag, "tab cp3 onError")
        FullScreenAdManager.cp3Status = 2
    }

    override fun onNotReady() {
    }

    override fun onClose() {
    }

}
