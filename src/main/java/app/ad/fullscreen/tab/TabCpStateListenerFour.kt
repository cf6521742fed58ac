package app.ad.fullscreen.tab

import app.module.core.ad.FullScreenAdHolder
import app.util.common.helper.AdViewHelper

/**
 * Writes cp5Status, the same field TabCpStateListenerFive sets, so whichever reports last wins.
 */
class TabCpStateListenerFour(private val tag: String) : FullScreenAdHolder.FullScreenAdListener {

    override fun onSuccess() {
        AdViewHelper.log(tag, "tag", "tab cp4 onSuccess", "message", tag, "tab cp4 onSuccess")
        FullScreenAdManager.cp5Status = 1
    }

    override fun onError() {
        AdViewHelper.log(tag, "tag", "tab cp4 onError", "message", tag, "tab cp4 onError")
        FullScreenAdManager.cp5Status = 2
    }

    /**
     * Not-ready and close events leave the status unchanged.
     */
    override fun onAdNotReady() {
    }

    override fun onAdClosed() {
    }
}
