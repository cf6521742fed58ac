/*
 * Records that the permission dialog was agreed to, then shows a loading dialog and asks adsUtils
 * for a reward ad.
 */
package app.ui.callback

import app.ads.callback.PrefsHelper
import app.ui.dialog.LoadingDialog
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.dialog.UserPermissionDialog

class UserPermissionCallback(private val activity: WXBMainActivity) : UserPermissionDialog.UserPermissionListener {
    override fun onAgree() {
        // The flag is stored before any ad runs, so it stays set even if the ad fails.
        PrefsHelper.getInstance().putBoolean("userpermission_dialog_click", true)
        // The text shown means roughly that watching an ad unlocks benefits.
        val loadingDialog = LoadingDialog(activity, "观看广告可解锁权益")
        loadingDialog.show()
        // The dialog is handed over to showRewardAd, and CityStartCallback runs afterwards.
        activity.adsUtils.showRewardAd(loadingDialog, CityStartCallback(activity))
    }
}
