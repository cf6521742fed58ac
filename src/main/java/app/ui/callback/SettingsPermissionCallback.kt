package app.ui.callback

import app.action.ActivityActions
import app.ad.fullscreen.tab.FullScreenAdManager
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.WXBMainActivity

class SettingsPermissionCallback(private val activity: WXBMainActivity) : ActivityActions {
    /**
     * On grant, clears the first-normal flag before preloading the full-screen ad.
     */
    override fun onGranted() {
        AppSettings.setFirstNormal(false)
        FullScreenAdManager.instance.preloadCp5(activity)
    }

    /**
     * Denial exits the whole app, where PermissionDenyCallback only finishes the activity.
     */
    override fun onDenied() {
        WXBMainActivity.exitApp(activity)
    }
}
