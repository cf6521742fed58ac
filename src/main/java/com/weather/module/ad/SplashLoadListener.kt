package com.weather.module.ad

import ads.mediation.feed.SplashOneListener
import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Load listener of the first splash (SplashOneListener): a rendered ad is kept and announced
 * with onAdShow; a failed load or render reaches onAdFail.
 */
class SplashLoadListener : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        Log.d("TTMediationSDK", "splash load fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
        SplashOneListener.callback?.onAdFail()
    }

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
        Log.i("TTMediationSDK", "onSplashAdLoad")
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
        Log.d("TTMediationSDK", "splash render fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
        SplashOneListener.callback?.onAdFail()
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
        SplashOneListener.splashAd = csjSplashAd
        SplashOneListener.callback?.onAdShow()
        AdEventReporter.reportEvent(3, "GroMore", "", "YOUR_SPLASH_AD_ID", "kaiping", "", "iapp")
    }
}
