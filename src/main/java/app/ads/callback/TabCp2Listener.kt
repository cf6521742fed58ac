package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp4

/**
 * Shows the Cp4 full-screen ad as soon as it has loaded successfully.
 */
class TabCp2Listener(private val host: TabCpHost) :FullScreenAdHolderCp4.PageStateListener{
    override fun onError() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }
    override fun onSuccess() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        // Shows on host.activity, so the host must still hold an activity when loading finishes.
        FullScreenAdHolderCp4.show(host.activity)
    }

    override fun onShowError() {
    }

    override fun onShowVideoClosed() {
    }
}
