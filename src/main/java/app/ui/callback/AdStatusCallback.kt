package app.ui.callback

import ads.mediation.feed.PermissionManager
import com.nordevio.tianqi.view.WXBMainActivity

class AdStatusCallback(private val activity: WXBMainActivity) : PermissionManager.PermissionListener {
    override fun onSuccess() {
        PermissionManager.showAd(activity)
    }

    /**
     * Every outcome except onSuccess marks the ad as loaded.
     */
    override fun onError() {
        activity.adFinished = true
    }

    override fun onVideoClosed() {
        activity.adFinished = true
    }

    override fun onShowError() {
        activity.adFinished = true
        // Only a failed show goes on to the location prompt, and only when permissionPending holds.
        if (activity.permissionPending) {
            WXBMainActivity.showUserPermissionDialog(activity)
        }
    }
}
