package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp2

/**
 * Shows the Cp2 full-screen ad immediately once it loads; other show events are ignored.
 */
class TabCp2PlainListener(private val host: TabCpHost) :FullScreenAdHolderCp2.ResultListener{
    override fun onError() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }

    override fun onShowVideoClosed() {
    }

    override fun onSuccess() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        FullScreenAdHolderCp2.show(host.activity)
    }

    override fun onShowError() {
    }

}
