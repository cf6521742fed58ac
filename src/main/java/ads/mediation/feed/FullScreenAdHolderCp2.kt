package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import app.ads.callback.AppConfig
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * The cp2 full-screen slot (tab changes and the exit path): set activity and listener, then
 * preloadFullScreenAd(); showFullScreenAd() shows a ready ad.
 */
@SuppressLint("StaticFieldLeak")
object FullScreenAdHolderCp2 {
    private const val CODE_ID = "YOUR_CP2_CODE_ID"

    var activity: Activity? = null
    var listener: ResultListener? = null
    var fullScreenAd: TTFullScreenVideoAd? = null

    fun preloadFullScreenAd() {
        if (!AppConfig.isFirstLaunch) return
        loadFullScreenSlot(activity, CODE_ID, { fullScreenAd = it }, { listener?.onSuccess() }, { listener?.onError() })
    }

    fun showFullScreenAd(activity: Activity) {
        val ad = fullScreenAd
        if (ad == null || !ad.mediationManager.isReady) {
            listener?.onAdNotReady()
            return
        }
        showFullScreenSlot(ad, activity, CODE_ID) { listener?.onAdClosed() }
    }

    interface ResultListener {
        fun onSuccess()
        fun onError()
        fun onAdNotReady()
        fun onAdClosed()
    }
}
