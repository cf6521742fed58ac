/*
 * Logs FullScreenAdHolderCp2 error and success under host.tag without showing anything, unlike
 * TabCp2PlainListener on the same interface. Not-ready and close events do nothing.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp2

class TabCpPlainListener(private val host: AdsManager) : FullScreenAdHolderCp2.ResultListener {
    override fun onError() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp onError", "message", host.tag, "tab cp onError")
    }
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp onSuccess", "message", host.tag, "tab cp onSuccess")
    }

    override fun onAdNotReady() {
    }

    override fun onAdClosed() {
    }
}
