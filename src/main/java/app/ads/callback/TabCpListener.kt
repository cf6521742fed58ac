/*
 * Shows the FullScreenAdHolderCp1 ad as soon as it reports success, and logs success and error
 * under owner.tag.
 */
package app.ads.callback

import ads.mediation.feed.FullScreenAdHolderCp1
import app.ads.helper.AdViewHelper

/** Tab 插屏 Listener：加载成功后展示插屏 */
class TabCpListener(
    val owner: AdsManager
) : FullScreenAdHolderCp1.FullScreenListener {

    override fun onNotReady() {}
    override fun onClosed() {}
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "tab cp onSuccess", "message", owner.tag, "tab cp onSuccess")
        // Nothing is shown when owner.activity is null.
        owner.activity?.let { FullScreenAdHolderCp1.show(it) }
    }
    override fun onError() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "tab cp onError", "message", owner.tag, "tab cp onError")
    }
}
