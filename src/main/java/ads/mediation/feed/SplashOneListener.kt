/*
 * Shared static state for a splash ad screen: the hosting activity, a slot id, title texts, a
 * timeout, the loaded ad, a counter and a callback, plus a fixed fallback request config.
 * attachSplashView places an ad's view into a given container.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

/**
 * 开屏广告的共享状态
 */
@SuppressLint("StaticFieldLeak")
object SplashOneListener {
    // 活动上下文
    @JvmField
    var activity: Activity? = null

    // 广告单元ID
    @JvmField
    var slotId: String = ""

    @JvmField
    var title = ""

    @JvmField
    var subtitle = ""

    @JvmField
    var timeout: Int = 0

    // 开屏广告对象
    @JvmField
    var splashAd: CSJSplashAd? = null

    /**
     * A plain mutable int; nothing in this object bounds or resets it.
     */
    @JvmField
    var counter = 0

    // 开屏广告回调
    @JvmField
    var callback: SplashOneCallback? = null

    // 兜底开屏请求配置
    @JvmField
    val requestInfo: MediationSplashRequestInfo = object : MediationSplashRequestInfo(
        "pangle",
        "YOUR_PANGLE_SLOT_ID",  //穿山甲 当前配置的广告位id
        "YOUR_PANGLE_APP_ID",
        ""
    ) {}

    /**
     * 起始页广告加载状态回调
     */
    interface SplashOneCallback {
        // 广告加载失败
        fun onAdFail()

        // 广告显示
        fun onAdShow()

        // 广告关闭
        fun onClose()
    }

    /**
     * 将开屏广告视图添加到容器中
     */
    fun attachSplashView(splashAd: CSJSplashAd, splashContainer: FrameLayout) {
        val splashView = splashAd.splashView
        // A null splashView is skipped silently, so the container stays unchanged and no callback
        // method is called.
        if (splashView != null) {
            // Existing children of the container are left in place, and the splash view is
            // appended after them.
            splashContainer.addView(splashView)
        }
    }
}
