/*
 * Receives splash ad load and render events from the ad SDK and forwards them to the shared
 * SplashAds listener. Both failure events become onTimeout. Render success stores the ad, calls
 * onShow and then reports an event.
 */
package ads.mediation.feed

import android.util.Log

import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 开屏广告加载和渲染的监听器实现
 * 处理加载失败、加载成功、渲染失败、渲染成功事件
 */
class SplashAdListener : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        Log.d(
            "TTMediationSDK", "splash load fail, errCode: " + csjAdError.code + ", errMsg: "
                    + csjAdError.msg
        )
        // A load failure reaches the listener as a timeout; the ?. call skips it when
        // SplashAds.listener is null.
        val s = SplashAds.listener
        s?.onTimeout()
    }

    /**
     * A successful load only logs; the ad is not stored or announced until rendering succeeds.
     */
    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
        Log.i("TTMediationSDK", "onSplashAdLoad")
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
        Log.d(
            "TTMediationSDK", "splash render fail, errCode: " + csjAdError.code + ", errMsg: "
                    + csjAdError.msg
        )
        val s = SplashAds.listener
        s?.onTimeout()
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
        // The ad is stored before onShow, so the listener can already read SplashAds.splashAd when
        // it is called.
        SplashAds.splashAd = csjSplashAd
        val s = SplashAds.listener
        s?.onShow()
        // 上报开屏广告事件
        AdEventReporter.reportEvent(
            3, "GroMore", "", "YOUR_GROMORE_SLOT_ID",
            "kaiping", "", "iapp"
        )
    }
}
