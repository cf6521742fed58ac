package app.ui.callback

import ads.mediation.feed.FullScreenAdHolderCp2
import com.nordevio.tianqi.view.WXBMainActivity

class BackPressCallback(private val activity: WXBMainActivity) : FullScreenAdHolderCp2.ResultListener {
    /**
     * A closed ad, or one that cannot show, sends the task to the background only while
     * canMoveToBack is set.
     */
    override fun onAdClosed() {
        if (activity.canMoveToBack) {
            activity.moveTaskToBack(true)
        }
    }

    override fun onAdNotReady() {
        if (activity.canMoveToBack) {
            activity.moveTaskToBack(true)
        }
    }

    override fun onSuccess() {}
    override fun onError() {}
}
