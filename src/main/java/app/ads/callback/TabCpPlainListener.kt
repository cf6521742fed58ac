package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp2

/**
 * Logs only load results; show errors and video closing are deliberately ignored.
 */
class TabCpPlainListener(private val host: TabCpHost) : FullScreenAdHolderCp2.ResultListener {
    override fun onError() {
        AdViewHelper.log(host.tag, "tag", "tab cp onError", "message", host.tag, "tab cp onError")
    }
    override fun onSuccess() {
        AdViewHelper.log(host.tag, "tag", "tab cp onSuccess", "message", host.tag, "tab cp onSuccess")
    }

    override fun onShowError() {
    }

    override fun onShowVideoClosed() {
    }
}
