package app.ad.fullscreen.tab

import app.module.core.ad.FeedAdHolder

/**
 * Listener that ignores both outcomes, for loads whose result needs no handling.
 */
class EmptyTabCpListener : FeedAdHolder.Listener {
    override fun onSuccess() {}
    override fun onError() {}
}
