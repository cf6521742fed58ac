package app.callback

import app.privacy.dialog.NativeAdItem as ActivityActions
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashActionListener(val activity: WNZYSplashActivity) :
    ActivityActions {
    /**
     * Agreeing clears the first-normal flag before resuming the splash checks; disagreeing just
     * finishes the activity.
     */
    override fun onAgree() {
        AppSettings.setFirstNormal(false)
        WNZYSplashActivity.resumeCheck(activity)
    }

    override fun onDisagree() {
        activity.finish()
    }

}
