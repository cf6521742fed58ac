/*
 * Records the cp1 load outcome of a full-screen ad holder in FullScreenAdManager.cp1Status, 1 for
 * success and 2 for error, and logs each under the given tag. Not-ready and close callbacks change
 * nothing.
 */
package app.ad.fullscreen.tab

import ads.mediation.feed.FullScreenAdHolderCp1
import app.ads.helper.AdViewHelper
import app.ads.mediation.fullscreen.tab.FullScreenAdManager

class TabCpStateListener(private val tag: String) : FullScreenAdHolderCp1.FullScreenListener {
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp onSuccess", "message", tag, "tab cp onSuccess")
        FullScreenAdManager.cp1Status = 1
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp onError", "message", tag, "tab cp onError")
        FullScreenAdManager.cp1Status = 2
    }

    override fun onNotReady() {
    }

    override fun onClosed() {
    }

}
