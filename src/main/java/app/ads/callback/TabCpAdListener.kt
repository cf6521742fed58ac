/*
 * Only logs the four FullScreenAdHolderCp1 events under host.tag; nothing here shows or reloads an
 * ad.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp1

class TabCpAdListener(val host: AdsManager) : FullScreenAdHolderCp1.FullScreenListener {
    override fun onNotReady() {
        // The not-ready event is logged with the text onShowError.
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp onShowError", "message", host.tag, "tab cp onShowError")
    }

    override fun onClosed() {
        // The close event is logged with the text showVideoClosed.
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp showVideoClosed", "message", host.tag, "tab cp showVideoClosed")
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp onError", "message", host.tag, "tab cp onError")
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.tag, "tag", "tab cp onSuccess", "message", host.tag, "tab cp onSuccess")
    }
}
