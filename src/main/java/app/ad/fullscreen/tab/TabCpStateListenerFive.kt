/*
 * Tracks the cp5 full-screen ad load and shows the ad as soon as it succeeds. Success sets
 * cp5Status to 1 and shows the ad on the host activity, and error sets it to 2.
 */
package app.ad.fullscreen.tab

import android.app.Activity
import ads.mediation.feed.FullScreenAdManager as FullScreenAdHolder
import app.ads.helper.AdViewHelper
import app.ads.mediation.fullscreen.tab.FullScreenAdManager

class TabCpStateListenerFive(private val tag: String, private val hostActivity: Activity) : FullScreenAdHolder.FullScreenAdListener {
    override fun onSuccess() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp5 onSuccess", "message", tag, "tab cp5 onSuccess")
        FullScreenAdManager.cp5Status = 1
        // The status is set before showing, so code reading it during the show call already sees
        // 1.
        FullScreenAdHolder.showFullScreenAd(hostActivity)
    }

    override fun onError() {
        AdViewHelper.logTwoPairs(tag, "tag", "tab cp5 onError", "message", tag, "tab cp5 onError")
        FullScreenAdManager.cp5Status = 2
    }

    override fun onAdNotReady() {
    }

    override fun onAdClosed() {
    }

}
