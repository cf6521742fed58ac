package com.weather.module.ad

import ads.mediation.feed.SplashAds
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.CSJSplashAd

/** Show listener of the second splash ad: reports its show and click; its close reaches onClose. */
class SplashAdShowListener(private val ad: CSJSplashAd) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        AdEventReporter.reportEvent(0, "GroMore", "", "YOUR_GROMORE_SLOT_ID", "kaiping", "", "iapp")
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
        AdEventReporter.reportEvent(1, "GroMore", "", "YOUR_GROMORE_SLOT_ID", "kaiping", "", "iapp")
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, closeType: Int) {
        SplashAds.listener?.onClose()
    }
}
