package app.ui.callback

import ads.mediation.feed.PermissionManager
import com.nordevio.tianqi.view.WXBMainActivity

class AdLoadCallback(private val activity: WXBMainActivity) : PermissionManager.PermissionListener {
    /**
     * A successful load leads to the permission request; errors do nothing.
     */
    override fun onSuccess() {
        PermissionManager.requestPermissions(activity)
    }

    override fun onError() {}
    /**
     * Ads load whether permission is granted or denied.
     */
    override fun onGranted() {
        WXBMainActivity.showStartupAd(activity)
    }

    override fun onDenied() {
        WXBMainActivity.showStartupAd(activity)
    }
}
