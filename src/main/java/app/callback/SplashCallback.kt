package app.callback

import app.ads.callback.AppSettings
import app.dialog.ActivityActions
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashCallback(
    val activity: WNZYSplashActivity
) : ActivityActions {

    override fun onAccepted() {
        // Acceptance is stored before resumeCheck so that the check sees it.
        AppSettings.isFirstNormal = false
        activity.resumeCheck()
    }

    override fun onRejected() {
        // Rejecting shows the privacy dialog again, so the flow waits until the user accepts.
        activity.showPrivacyDialog()
    }
}
