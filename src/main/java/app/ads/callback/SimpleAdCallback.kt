/*
 * Logs feed-ad load outcomes under owner.feedTag; neither onError nor onSuccess triggers anything
 * beyond the log.
 */
package app.ads.callback

import app.ads.mediation.feed.FeedAdRenderer
import app.ads.helper.AdViewHelper

/** Feed 广告简单回调：加载成功/失败日志 */
class SimpleAdCallback(
    val owner: AdsManager
) : FeedAdRenderer.Listener {

    override fun onError() {
        AdViewHelper.logTwoPairs(owner.feedTag, "tag", " loadSimpleAdOne onError", "message", owner.feedTag, " loadSimpleAdOne onError")
    }

    /**
     * Logs under feedTag rather than the tag used by the other owner callbacks.
     */
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(owner.feedTag, "tag", " GMFeedSimpleAdTwoUtils onSuccess", "message", owner.feedTag, " GMFeedSimpleAdTwoUtils onSuccess")
    }
}
