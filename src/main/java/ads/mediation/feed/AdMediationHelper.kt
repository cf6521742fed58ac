package ads.mediation.feed

import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager

/** Logs the mediation state of a feed ad that has just loaded. */
object AdMediationHelper {
    fun setMediationManager(manager: MediationNativeManager?) {
        if (manager == null) return
        Log.i("TTMediationSDK", "feed ad loaded: isReady = ${manager.isReady}, isExpress = ${manager.isExpress}")
    }
}
