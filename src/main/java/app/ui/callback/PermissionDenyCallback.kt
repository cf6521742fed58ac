/*
 * Handles a two-way consent prompt: agreeing clears the first-normal setting and preloads an ad,
 * while refusing closes this activity.
 */
package app.ui.callback

import app.privacy.dialog.NativeAdItem
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.WXBMainActivity

class PermissionDenyCallback(private val activity: WXBMainActivity) : NativeAdItem {
    override fun onAgree() {
        AppSettings.setFirstNormal(false)
        FullScreenAdManager.instance.preloadCp5(activity)
    }

    /**
     * Ends only this one activity.
     */
    override fun onDisagree() {
        activity.finish()
    }
}
