package app.ui.callback

import app.action.ActivityActions
import app.ad.fullscreen.tab.FullScreenAdManager
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.WXBMainActivity

class PermissionDenyCallback(private val activity: WXBMainActivity) : ActivityActions {
    /**
     * Same grant handling as SettingsPermissionCallback.
     */
    override fun onGranted() {
        AppSettings.setFirstNormal(false)
        FullScreenAdManager.instance.preloadCp5(activity)
    }

    /**
     * Denial finishes only this activity.
     */
    override fun onDenied() {
        activity.finish()
    }
}
