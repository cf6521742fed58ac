package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import app.ads.callback.AppConfig
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * The full-screen slot of the splash and of the main screen's first resume: set activity and
 * listener, then loadAd(); showAd() shows a ready ad.
 */
@SuppressLint("StaticFieldLeak")
object PermissionManager {
    private const val CODE_ID = "YOUR_CP_CODE_ID"

    var activity: Activity? = null
    var listener: PermissionListener? = null
    var ad: TTFullScreenVideoAd? = null

    fun loadAd() {
        if (!AppConfig.isFirstLaunch) return
        loadFullScreenSlot(activity, CODE_ID, { ad = it }, { listener?.onSuccess() }, { listener?.onError() })
    }

    fun showAd(activity: Activity) {
        val ad = ad
        if (ad == null || !ad.mediationManager.isReady) {
            listener?.onShowError()
            return
        }
        showFullScreenSlot(ad, activity, CODE_ID) { listener?.onVideoClosed() }
    }

    interface PermissionListener {
        fun onSuccess()
        fun onError()
        fun onShowError()
        fun onVideoClosed()
    }
}
