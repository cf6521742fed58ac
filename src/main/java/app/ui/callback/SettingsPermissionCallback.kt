/*
 * Agreeing works as in PermissionDenyCallback, but refusing calls finishAffinity, which also ends
 * the activities below this one in its task that share its affinity.
 */
package app.ui.callback

import app.privacy.dialog.NativeAdItem
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.WXBMainActivity

class SettingsPermissionCallback(private val activity: WXBMainActivity) : NativeAdItem {
    override fun onAgree() {
        AppSettings.setFirstNormal(false)
        FullScreenAdManager.instance.preloadCp5(activity)
    }

    override fun onDisagree() {
        activity.finishAffinity()
    }
}
