package ads.mediation.feed

import android.util.Log
import app.ads.callback.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

// 全局统一使用的标签名，用于打印日志
private const val TAG = "TTMediationSDK"

/**
 * 插屏广告广告加载监听器类，实现 TTAdSdk 的广告加载接口。
 * 功能：
 * - 加载失败时回调 onError
 * - 加载成功时回调 onFullScreenVideoAdLoad，并缓存插屏广告实例
 * - 广告资源加载完毕后回调 onFullScreenVideoCached
 */
class FullScreenAdLoadListener : TTAdNative.FullScreenVideoAdListener {

    /**
     * 插屏加载失败时调用。
     *
     * @param code  错误码
     * @param message 错误信息
     */
    override fun onError(code: Int, message: String) {
        // 打印错误日志
        Log.i(TAG, "GMCPThreeAdUtils onError code = $code msg = $message")

        // 回调给上层监听器，通知广告加载失败
        FullScreenAdManager.listener.onError()
    }

    /**
     * 插屏加载成功时调用。
     *
     * @param ad TTFullScreenVideoAd 对象（插屏广告）
     */
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        // 打印广告加载成功日志
        Log.i(TAG, "GMCPThreeAdUtils onCPN1AdLoad")

        // 缓存插屏广告对象，后续展示可直接使用
        FullScreenAdManager.fullScreenAd = ad
    }

    /**
     * 插屏广告资源成功缓存到本地时调用（可视为广告加载完毕的信号）。
     */
    override fun onFullScreenVideoCached() {
        // 打印广告缓存成功日志
        Log.i(TAG, "GMCPThreeAdUtils onCpN1Cached")

        // 如果设置了需要在缓存后立即展示广告
        if (FullScreenAdManager.shouldShowOnCached) {
            // 传入预加载时使用的 Activity 展示广告
            FullScreenAdManager.showFullScreenAd(FullScreenAdManager.activity)
        } else {
            // 如果未设置在缓存后展示广告，则只回调加载成功事件
            FullScreenAdManager.listener.onSuccess()

            // 上报事件：缓存成功事件（事件类型 3）
            AdEventReporter.reportEvent(
                type = 3,
                adType = "GroMore",
                ecpm = "",
                slotId = "YOUR_CODE_ID",
                adScene = "chaping",
                showEcpm = "",
                showlevel = "iapp"
            )
        }
    }

    /**
     * 插屏广告资源成功缓存到本地时调用（携带 ad 对象）。
     *
     * @param ad TTFullScreenVideoAd 对象（插屏广告）
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        // 打印缓存成功日志
        Log.i(TAG, "GMCPThreeAdUtils onCpN1Cached")

        // 同样缓存广告对象
        FullScreenAdManager.fullScreenAd = ad
    }
}
