/*
 * Reacts to the splash agree/disagree choice: agreeing clears the first-normal flag before
 * resuming checks, and disagreeing finishes the activity.
 */
package app.callback

import app.privacy.dialog.NativeAdItem
import app.ads.callback.AppSettings
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashActionListener(val activity: WNZYSplashActivity) :
    NativeAdItem {
    override fun onAgree() {
        AppSettings.setFirstNormal(false)
        WNZYSplashActivity.resumeCheck(activity)
    }

    override fun onDisagree() {
        activity.finish()
    }

}
