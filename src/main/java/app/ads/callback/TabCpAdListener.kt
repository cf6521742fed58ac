package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp1

/**
 * Forwards each load and show callback only to the log under host.tag; it never shows or retries
 * the ad itself.
 */
class TabCpAdListener(val host: TabCpHost) : FullScreenAdHolderCp1.Listener {
    override fun onShowError() {
        AdViewHelper.log(host.tag, "tag", "tab cp onShowError", "message", host.tag, "tab cp onShowError")
    }

    override fun onShowVideoClosed() {
        AdViewHelper.log(host.tag, "tag", "tab cp showVideoClosed", "message", host.tag, "tab cp showVideoClosed")
    }

    override fun onError() {
        AdViewHelper.log(host.tag, "tag", "tab cp onError", "message", host.tag, "tab cp onError")
    }

    override fun onSuccess() {
        AdViewHelper.log(host.tag, "tag", "tab cp onSuccess", "message", host.tag, "tab cp onSuccess")
    }
}
