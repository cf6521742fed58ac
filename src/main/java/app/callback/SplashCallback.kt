/*
 * Handles the splash privacy prompt. Agreeing calls setFirstNormal(false) and then resumes the
 * splash check; declining shows the privacy dialog.
 */
package app.callback

import app.ads.callback.AppSettings
import app.privacy.dialog.NativeAdItem
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashCallback(
    val activity: WNZYSplashActivity
) : NativeAdItem {

    override fun onAgree() {
        AppSettings.setFirstNormal(false)
        WNZYSplashActivity.resumeCheck(activity)
    }

    override fun onDisagree() {
        WNZYSplashActivity.showPrivacyDialog(activity)
    }
}
