package app.ui.callback

import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.dialog.RTExitDialogPopup

class ExitDialogCallback(private val activity: WXBMainActivity) : RTExitDialogPopup.RTExitListener {
    override fun onExit() {
        activity.moveToBackEnabled = false;
    }

    override fun onClose() {
        activity.moveToBackEnabled = false;
        activity.refreshExit()
    }

    /**
     * Only cancelling re-enables moving to the background; onClose and cancel both refresh the
     * exit state.
     */
    override fun cancel() {
        activity.moveToBackEnabled = true
        activity.refreshExit()
    }
}
