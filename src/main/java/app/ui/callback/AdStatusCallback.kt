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
        activity.adLoaded = true
    }

    override fun onGranted() {
        activity.adLoaded = true
    }

    override fun onDenied() {
        activity.adLoaded = true
        // Only denial goes on to signal readiness, and only when isCanLoadAd holds.
        if (activity.isCanLoadAd) {
            WXBMainActivity.onAdReady(activity)
        }
    }
}
