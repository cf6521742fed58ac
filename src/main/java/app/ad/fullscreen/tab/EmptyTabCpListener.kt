/*
 * Ignores both FeedAdManager load outcomes, for callers that need a listener with no reaction.
 */
package app.ad.fullscreen.tab

import ads.mediation.feed.FeedAdManager

class EmptyTabCpListener : FeedAdManager.Listener {
    override fun onSuccess() {}
    override fun onError() {}
}
