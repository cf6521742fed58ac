/*
 * Logs the success and error states of a tab full-screen ad through AdViewHelper, tagged with the
 * manager's tag, while not-ready and close events are ignored.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp4

class TabPageCallback(private val context: AdsManager) : FullScreenAdHolderCp4.PageStateListener {


    override fun onSuccess() {
        AdViewHelper.logTwoPairs(context.tag, "tag",  "tab cp onSuccess" ,"message", context.tag,  "tab cp onSuccess" )

    }

    override fun onNotReady() {

    }

    override fun onClose() {

    }

    override fun onError() {
        AdViewHelper.logTwoPairs(context.tag, "tag",  "tab cp onError" ,"message", context.tag,  "tab cp onError" )

    }
}
