/*
 * Logs FullScreenAdHolderCp2 results under host.tag and shows the full-screen ad on success when
 * the host has an activity. Closed and not-ready events do nothing.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp2

class TabCp2PlainListener(private val host: AdsManager) :FullScreenAdHolderCp2.ResultListener{
    override fun onError() {
        // This log text matches TabCp2Listener and TabCp2ShowListener, so these three can't be
        // told apart in the logs.
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }

    override fun onAdClosed() {
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        host.activity?.let { FullScreenAdHolderCp2.showFullScreenAd(it) }
    }

    override fun onAdNotReady() {
    }

}
