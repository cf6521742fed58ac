/*
 * Receives AdFlow results for an AdsManager. Success and error are logged under owner.tag, while
 * onNotReady and onClose do nothing.
 */
package app.ads.callback

import ads.mediation.feed.AdFlow
import app.ads.helper.AdViewHelper

/** Tab cp 广告加载回调，仅打印日志 */
class TabCpCallback(
    val owner: AdsManager
) : AdFlow.AdFlowListener {

    override fun onNotReady() {}
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "tab cp onSuccess", "message", owner.tag, "tab cp onSuccess")
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(owner.tag, "tag", "tab cp onError", "message", owner.tag, "tab cp onError")
    }

    override fun onClose() {}
}
