package app.ads.callback

import app.common.util.log.AdViewHelper
import ads.mediation.feed.FullScreenAdHolderCp4

/**
 * Only success and error are logged under the manager's tag; dismiss and cancel are ignored.
 */
class TabPageCallback(private val context: AdsManager) : FullScreenAdHolderCp4.PageStateListener {


    override fun onSuccess() {
        AdViewHelper.logEvent(context.tag, "tag",  "tab cp onSuccess" ,"message", context.tag,  "tab cp onSuccess" )

    }

    override fun onDismiss() {

    }

    override fun onCancel() {

    }

    override fun onError() {
        AdViewHelper.logEvent(context.tag, "tag",  "tab cp onError" ,"message", context.tag,  "tab cp onError" )

    }
}
