package app.ads.mediation.core

import app.ads.callback.AdsManager
import app.ads.helper.AdViewHelper
import app.ads.mediation.feed.AdLogger

/** Preload listener of the life-index dialog's third feed ad (AdLogger): only logs the result. */
class PreloadAdListener(private val host: AdsManager) : AdLogger.Listener {
    override fun onError() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " loadSimpleAd onError", "message", host.feedTag, " loadSimpleAd onError")
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " loadSimpleAd onSuccess", "message", host.feedTag, " loadSimpleAd onSuccess")
    }
}
