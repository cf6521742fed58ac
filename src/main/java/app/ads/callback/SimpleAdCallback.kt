package app.ads.callback

import ads.mediation.feed.SimpleFeedAd
import app.util.AdViewHelper

/** Feed 广告简单回调：加载成功/失败日志 */
class SimpleAdCallback(
    val owner: AdsManager
) : SimpleFeedAd.AdCallback {

    /**
     * Only logs the failure. Nothing is retried here.
     */
    override fun onError() {
        AdViewHelper.logInfo(owner.feedTag, "tag", " loadSimpleAdOne onError", "message", owner.feedTag, " loadSimpleAdOne onError")
    }

    /**
     * Only logs. Showing the ad is left to the caller.
     */
    override fun onSuccess() {
        AdViewHelper.logInfo(owner.feedTag, "tag", " GMFeedSimpleAdTwoUtils onSuccess", "message", owner.feedTag, " GMFeedSimpleAdTwoUtils onSuccess")
    }
}
