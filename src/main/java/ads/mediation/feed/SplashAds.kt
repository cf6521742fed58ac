/*
 * Keeps splash ad state in one process-wide object, adds a loaded splash ad's view to a caller's
 * container, and fixes the mediation request details in requestInfo.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

@SuppressLint("StaticFieldLeak")
object SplashAds{
	val instance: SplashAds? = null
	var activity: Activity? = null
	var splashAd: CSJSplashAd? = null
	var adCode: String = ""
	var adSlotId: String = ""
	var adSource: String = ""
	var  splashCounter :Int=0
	var  splashState :Int=0
	var listener: SplashListener? = null
	fun attachSplashView(ad: CSJSplashAd, splashContainer: FrameLayout) {
		val splashView:View? = ad.splashView
		// When the ad has no view, nothing is added and the container stays as it was.
		if (splashView != null) {
			splashContainer.addView(splashView)

		}
	}

	interface SplashListener {
		fun onTimeout()
		fun onShow()
		fun onClose()
	}

	/**
	 * An anonymous subclass is needed to create the request info.
	 */
	val requestInfo:MediationSplashRequestInfo = object : MediationSplashRequestInfo("pangle", "YOUR_SPLASH_SLOT_ID", "YOUR_APP_ID", "") {}

}
