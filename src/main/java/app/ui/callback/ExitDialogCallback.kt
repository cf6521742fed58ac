/*
 * Turns the exit dialog's three choices into a canMoveToBack setting, with close and cancel also
 * calling tryExitAd.
 */
package app.ui.callback

import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.dialog.RTExitDialogPopup

class ExitDialogCallback(private val activity: WXBMainActivity) : RTExitDialogPopup.RTExitListener {
    override fun onExit() {
        activity.canMoveToBack = false;
    }

    override fun onClose() {
        activity.canMoveToBack = false;
        activity.tryExitAd()
    }

    /**
     * Only this choice sets the flag to true.
     */
    override fun cancel() {
        activity.canMoveToBack = true
        activity.tryExitAd()
    }
}
