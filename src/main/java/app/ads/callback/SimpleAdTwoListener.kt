package app.ads.callback

import app.ads.helper.AdViewHelper
import app.ads.mediation.feed.FeedAdRenderer

/**
 * Only logs load results under host.feedTag; displaying this ad is left to other code.
 */
class SimpleAdTwoListener(private val host: AdsManager) : FeedAdRenderer.Listener {
    override fun onError() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " loadSimpleAdOne onError", "message", host.feedTag, " loadSimpleAdOne onError")
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " GMFeedSimpleAdTwoUtils onSuccess", "message", host.feedTag, " GMFeedSimpleAdTwoUtils onSuccess")
    }

}
