/*
 * Handles the password dialog's confirm action: a non-empty password closes the popup and is
 * passed to AdEventReporter.checkPassword, while an empty one only shows a toast prompt.
 */
package app.callback

import android.text.TextUtils
import com.nordevio.tianqi.view.activity.WNZYPersonalCenterActivity
import com.nordevio.tianqi.view.dialog.InputPasswordDialogPopup
import app.util.ToastUtil
import app.ads.callback.AdEventReporter

class PersonalCenterPasswordListener(val activity: WNZYPersonalCenterActivity) :
    InputPasswordDialogPopup.InputPasswordListener {
    override fun onConfirm(password: String) {
        if (!TextUtils.isEmpty(password)) {
            // The null-safe call means a missing popup doesn't stop the check.
            activity.passwordPopup?.dismiss()
            AdEventReporter.Companion.checkPassword(password)
        } else {
            ToastUtil.show("请输入密码")
        }
    }

    override fun cancel() {}
}
