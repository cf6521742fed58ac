package app.ui.callback

import ads.mediation.feed.PermissionManager
import com.nordevio.tianqi.view.WXBMainActivity

class AdLoadCallback(private val activity: WXBMainActivity) : PermissionManager.PermissionListener {
    /**
     * A successful load shows the ad; errors do nothing.
     */
    override fun onSuccess() {
        PermissionManager.showAd(activity)
    }

    override fun onError() {}
    /**
     * The consent prompt follows whether the ad closed or failed to show.
     */
    override fun onVideoClosed() {
        WXBMainActivity.showStartupAd(activity)
    }

    override fun onShowError() {
        WXBMainActivity.showStartupAd(activity)
    }
}
