package app.ads.callback

import app.common.util.log.AdViewHelper
import app.ads.core.mediation.FeedSimpleAdTwoLoader

/**
 * Only logs load results under host.secondTag; displaying this ad is left to other code.
 */
class SimpleAdTwoListener(private val host: TabCpHost) : FeedSimpleAdTwoLoader.Listener {
    override fun onError() {
        AdViewHelper.log(host.secondTag, "tag", " loadSimpleAdOne onError", "message", host.secondTag, " loadSimpleAdOne onError")
    }

    override fun onSuccess() {
        AdViewHelper.log(host.secondTag, "tag", " GMFeedSimpleAdTwoUtils onSuccess", "message", host.secondTag, " GMFeedSimpleAdTwoUtils onSuccess")
    }

}
