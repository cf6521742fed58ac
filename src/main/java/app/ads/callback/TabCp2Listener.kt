/*
 * Logs FullScreenAdHolderCp4 page results under host.tag and shows that holder's ad as soon as
 * loading succeeds. Not-ready and close events are ignored.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp4

class TabCp2Listener(private val host: AdsManager) :FullScreenAdHolderCp4.PageStateListener{
    override fun onError() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        // host.activity is passed as is, so it may be null here.
        FullScreenAdHolderCp4.showAd(host.activity)
    }

    override fun onNotReady() {
    }

    override fun onClose() {
    }
}
