/*
 * Handles the password dialog's confirm. A non-empty entry closes the fragment's popup and is
 * submitted through EventReporter; an empty entry only shows a prompt.
 */
package app.weather.callback

import android.text.TextUtils
import com.nordevio.tianqi.view.dialog.InputPasswordDialogPopup
import com.nordevio.tianqi.view.fragment.WNZYMyFragment
import app.ads.callback.EventReporter
import app.util.ToastUtil

class PasswordInputCallback(private val fragment: WNZYMyFragment) : InputPasswordDialogPopup.InputPasswordListener {
    override fun onConfirm(password: String) {
        // A whitespace-only entry is not empty here and is submitted as typed.
        if (!TextUtils.isEmpty(password)) {
            fragment.passwordPopup?.dismiss()
            EventReporter.submitPassword(password)
        } else {
            ToastUtil.show("请输入密码")
        }
    }
    override fun cancel() {
    }
}
