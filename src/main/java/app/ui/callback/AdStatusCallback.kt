package app.ui.callback

import ads.mediation.feed.PermissionManager
import com.nordevio.tianqi.view.WXBMainActivity

class AdStatusCallback(private val activity: WXBMainActivity) : PermissionManager.PermissionListener {
    override fun onSuccess() {
        PermissionManager.requestPermissions(activity)
    }

    /**
     * Every outcome except onSuccess marks the ad as loaded.
     */
    override fun onError() {
        activity.adFinished = true
    }

    override fun onGranted() {
        activity.adFinished = true
    }

    override fun onDenied() {
        activity.adFinished = true
        // Only denial goes on to signal readiness, and only when permissionPending holds.
        if (activity.permissionPending) {
            WXBMainActivity.showUserPermissionDialog(activity)
        }
    }
}
