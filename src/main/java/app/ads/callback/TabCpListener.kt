package app.ads.callback

import ads.mediation.feed.FullScreenAdHolderCp1
import app.util.AdViewHelper

/** Tab 插屏 Listener：加载成功后展示插屏 */
class TabCpListener(
    val owner: AdsManager
) : FullScreenAdHolderCp1.Listener {

    /**
     * Show and close events are ignored. Only load results are acted on.
     */
    override fun onShow() {}
    override fun onClose() {}
    /**
     * The full-screen ad is shown right after a successful load, in the owner's activity.
     */
    override fun onSuccess() {
        AdViewHelper.logInfo(owner.tag, "tag", "tab cp onSuccess", "message", owner.tag, "tab cp onSuccess")
        FullScreenAdHolderCp1.showFullScreen(owner.activity)
    }
    override fun onError() {
        AdViewHelper.logInfo(owner.tag, "tag", "tab cp onError", "message", owner.tag, "tab cp onError")
    }
}
