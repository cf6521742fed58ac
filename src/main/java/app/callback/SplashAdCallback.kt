/*
 * Receives the four PermissionManager.PermissionListener callbacks for the splash screen and only
 * logs each one at error level under the activity's logTag, changing no state or navigation.
 */
package app.callback

import ads.mediation.feed.PermissionManager
import android.util.Log
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashAdCallback(val splashActivity: WNZYSplashActivity) : PermissionManager.PermissionListener {

    override fun onError() {
        Log.e(splashActivity.logTag, "GMCPAdNoLimitUtils onError")
    }

    override fun onSuccess() {
        Log.e(splashActivity.logTag, "GMCPAdNoLimitUtils onSuccess")
    }

    override fun onShowError() {
        Log.e(splashActivity.logTag, "GMCPAdNoLimitUtils onShowError")
    }

    override fun onVideoClosed() {
        Log.e(splashActivity.logTag, "GMCPAdNoLimitUtils showVideoClosed")
    }
}
