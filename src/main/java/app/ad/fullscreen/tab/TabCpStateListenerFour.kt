/*
 * Logs the cp4 load outcome under the given tag and stores it in FullScreenAdManager.cp5Status,
 * the same field TabCpStateListenerFive writes, with 1 for success and 2 for error.
 */
package app.ad.fullscreen.tab

import ads.mediation.feed.FullScreenAdManager as FullScreenAdHolder
import app.ads.helper.AdViewHelper
import app.ads.mediation.fullscreen.tab.FullScreenAdManager

class TabCpStateListenerFour(private val tag: String) : FullScreenAdHolder.FullScreenAdListener {

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp4 onSuccess", "message", tag, "tab cp4 onSuccess")
        FullScreenAdManager.cp5Status = 1
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp4 onError", "message", tag, "tab cp4 onError")
        FullScreenAdManager.cp5Status = 2
    }

    /**
     * Not-ready and close callbacks leave the status unchanged.
     */
    override fun onAdNotReady() {
    }

    override fun onAdClosed() {
    }
}
