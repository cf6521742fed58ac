package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.AdFlow

/**
 * Shows the AdFlow ad on host.activity immediately after a successful load.
 */
class TabCp2ShowListener(private val host: TabCpHost) : AdFlow.AdFlowListener{
    override fun onError() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onError", "message", host.tag, "tab cp2 onError")
    }

    override fun onSuccess() {
        AdViewHelper.log(host.tag, "tag", "tab cp2 onSuccess", "message", host.tag, "tab cp2 onSuccess")
        AdFlow.show(host.activity)
    }

    override fun onShowError() {
    }

    override fun onShowVideoClosed() {
    }

}
