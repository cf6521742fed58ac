/*
 * Loads, shows and tracks one full-screen video ad through a single shared object.
 * preloadFullScreenAd sends a load request whose FullScreenAdLoadListener stores the loaded ad in
 * fullScreenAd and, once cached, either calls listener.onSuccess or calls showFullScreenAd.
 * showFullScreenAd attaches an interaction listener that reports show and click events and keeps a
 * show counter in preferences that can trigger ClosePromptAction. activity and listener are
 * lateinit, so they must be assigned before either method runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package ads.mediation.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import app.ads.callback.ClosePromptAction
import app.ads.callback.PrefsHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * 全屏广告（插屏视频）管理类，使用单例模式管理广告预加载、展示及事件监听。
 */
@SuppressLint("StaticFieldLeak")
object FullScreenAdManager {

    // ====================【广告实例相关变量】====================
    var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Used by preloadFullScreenAd to create the ad loader, and by the load listener as the display
     * Activity when shouldShowOnCached is true.
     */
    lateinit var activity: Activity

    // ====================【广告事件相关变量】====================
    var interactionCount = 0
    /**
     * Holds the interactionCount value at the last reported click; a click is reported only while
     * the two differ.
     */
    var reportedClickCount = 0

    /**
     * These start empty and are set only by an onAdShow whose showEcpm info is non-null. A later
     * show without that info reports the previous show's values.
     */
    var showSdkName = ""
    var showSlotId = ""
    var showEcpm = ""

    // ====================【控制展示逻辑】====================
    /**
     * 是否在广告加载缓存完成后立即展示广告。
     * true：预加载完成后自动展示。
     * false：预加载完成后不自动展示，需手动调用 showFullScreenAd。
     */
    var shouldShowOnCached = false

    // ====================【广告加载生命周期监听器】====================
    lateinit var listener: FullScreenAdListener

    /**
     * 广告生命周期监听接口。
     */
    interface FullScreenAdListener {
        fun onSuccess()       // 广告加载成功
        fun onError()         // 广告加载失败
        /**
         * Fires once when fullScreenAd is null and once when the SDK reports the ad is not ready.
         */
        fun onAdNotReady()    // 广告未加载完毕时尝试展示
        fun onAdClosed()      // 广告被用户关闭
    }

    // ====================【广告预加载逻辑】====================
    /**
     * 提前加载全屏广告。
     * 调用该方法后，SDK 内部会尝试加载广告资源，以便后续展示。
     */
    fun preloadFullScreenAd() {
        // shouldShowOnCached is reset even when AppConfig.isFirstLaunch is false. In that case no
        // request is sent and the listener gets neither onSuccess nor onError.
        Log.i("TTMediationSDK", "GMCPThreeAdUtils initPreloading cp1")

        // 初始化是否需要在缓存完成时立即展示的标志位。
        // 预加载阶段不立即展示，需等待手动调用 showFullScreenAd。
        shouldShowOnCached = false

        // 仅在配置开关开启时加载广告。
        if (AppConfig.isFirstLaunch) {

            // 创建 TTAdNative 实例，用于加载广告。
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)

            // 构建广告请求参数对象
            val adSlot = AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID") // 广告位 ID
                .setOrientation(1) // 设置广告方向为竖屏
                .setUserID("user123") // 用户 ID
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false) // 是否静音播放
                        .setVolume(0.7f) // 设置音量
                        .setUseSurfaceView(true) // 使用 SurfaceView 渲染
                        .setBidNotify(true) // 启用竞价通知
                        .setScenarioId("scenarioid") // 设置场景 ID
                        .setSplashShakeButton(true) // 开屏广告是否显示摇一摇按钮
                        .setSplashPreLoad(true) // 开屏广告是否预加载
                        .setRewardName("rewardname") // 奖励名称（某些广告位适用）
                        .setRewardAmount(500) // 奖励数量
                        .setAllowShowCloseBtn(true) // 是否允许展示关闭按钮
                        .build()
                )
                .build()

            // 发起广告加载请求
            adNative.loadFullScreenVideoAd(adSlot, FullScreenAdLoadListener())

            // 上报开始加载广告的事件（事件类型 2）
            AdEventReporter.reportEvent(
                type = 2,
                adType = "GroMore",
                ecpm = "",
                slotId = "YOUR_CODE_ID",
                adScene = "chaping",
                showEcpm = "",
                showlevel = "iapp"
            )
        }
    }

    // ====================【广告展示逻辑】====================
    /**
     * 展示全屏广告。
     * 必须在广告预加载成功后调用。
     *
     * @param activity 当前用于广告展示的 Activity
     */
    fun showFullScreenAd(activity: Activity) {

        // 判断广告对象是否为空，若空说明广告尚未加载完毕
        if (fullScreenAd == null) {
            // No return follows, so interactionCount is still incremented below, and the safe call
            // on fullScreenAd then does nothing.
            listener.onAdNotReady()
            Log.i(
                "TTMediationSDK",
                "请先加载广告或等待广告加载完毕后再调用show方法"
            )
        }

        // 每次展示广告前，将交互计数器自增 1，用于事件上报时匹配
        interactionCount++

        // 获取广告对象
        fullScreenAd?.also { ttFullVideoAd ->
            val adMediationManager = ttFullVideoAd.mediationManager

            // 检查广告是否已准备好
            if (adMediationManager.isReady) {

                // 设置广告交互监听器：监听广告展示、关闭、点击等事件
                ttFullVideoAd.setFullScreenVideoAdInteractionListener(
                    object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                        /**
                         * 广告展示时回调
                         */
                        override fun onAdShow() {
                            // If mediationManager or its showEcpm is null, the three show fields
                            // keep whatever the last show stored.
                            val showEcpmInfo = ttFullVideoAd.mediationManager?.showEcpm
                            if (showEcpmInfo != null) {
                                Log.i(
                                    "TTMediationSDK",
                                    "GMCPThreeAdUtils InterstitialFullActivity onAdShow CPN1  ecpm:${showEcpmInfo.ecpm}  sdkName:${showEcpmInfo.sdkName}   slotId:${showEcpmInfo.slotId}"
                                )

                                // 记录广告展示信息，供后续事件上报使用
                                showSdkName = showEcpmInfo.sdkName
                                showSlotId = showEcpmInfo.slotId
                                showEcpm = showEcpmInfo.ecpm
                            }

                            // 上报广告展示事件（事件类型 0）
                            AdEventReporter.reportEvent(
                                type = 0,
                                adType = showSdkName,
                                ecpm = showSlotId,
                                slotId = "YOUR_CODE_ID",
                                adScene = "chaping",
                                showEcpm = showEcpm,
                                showlevel = "iapp"
                            )
                            Log.e("TTMediationSDK", "GMCPThreeAdUtils showInterstitialFullAd  CpN1  onAdShow")

                            // 记录展示次数
                            val currentCount = PrefsHolder.prefs.getInt("cp_event_count", 0)
                            // This is a read-then-write through apply(), so the total survives
                            // restarts. It is incremented once per onAdShow callback.
                            PrefsHolder.prefs.edit().putInt("cp_event_count", currentCount + 1).apply()
                        }

                        /**
                         * 广告关闭时回调
                         */
                        override fun onAdClose() {
                            // The caller is told about the close before the threshold check, so
                            // any ClosePromptAction runs after onAdClosed returns. That action is
                            // built with the Activity passed to showFullScreenAd.
                            listener.onAdClosed()
                            Log.e("TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdClose")

                            // 关闭后待执行的动作
                            val closePrompt = ClosePromptAction(activity)

                            // 获取展示次数，若达到阈值则执行该动作
                            val eventCount = PrefsHolder.prefs.getInt("cp_event_count", 0)
                            // Example: a stored count of 7 becomes 2 and the action runs once; a
                            // count of 4 leaves everything unchanged. Only one block of 5 is
                            // subtracted per close, so a count of 12 becomes 7.
                            if (eventCount >= 5) { // 展示次数累计达到 5 次时扣减 5 次并执行一次动作
                                PrefsHolder.prefs.edit().putInt("cp_event_count", eventCount - 5).apply()
                                closePrompt.invoke()
                            }
                        }

                        /**
                         * 广告中点击事件回调
                         */
                        override fun onAdVideoBarClick() {
                            Log.e("TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onAdVideoBarClick")

                            // 每次展示只上报一次点击事件（防止重复）
                            if (reportedClickCount != interactionCount) {
                                // Example: after the second show, interactionCount is 2 and
                                // reportedClickCount is 1. The first click reports and sets the
                                // value to 2, and further clicks in that show are skipped.
                                AdEventReporter.reportEvent(
                                    type = 1,
                                    adType = showSdkName,
                                    ecpm = showSlotId,
                                    slotId = "YOUR_CODE_ID",
                                    adScene = "chaping",
                                    showEcpm = showEcpm,
                                    showlevel = "iapp"
                                )
                                reportedClickCount = interactionCount
                            }
                        }

                        /**
                         * 视频跳过事件
                         */
                        override fun onSkippedVideo() {
                            Log.e("TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onSkippedVideo")
                        }

                        /**
                         * 视频播放完成
                         */
                        override fun onVideoComplete() {
                            Log.e("TTMediationSDK", "GMCPThreeAdUtils InterstitialFullActivity CpN1 onVideoComplete")
                        }

                    }
                )

                // 展示全屏广告
                ttFullVideoAd.showFullScreenVideoAd(activity)

            } else {
                // 广告未准备好
                listener.onAdNotReady()
                // The ad stays in fullScreenAd and no interaction listener is attached, so a later
                // call can retry once the SDK reports it ready.
                Log.i("TTMediationSDK", "GMCPThreeAdUtils showInterstitialFullAd CpN1 is not ready")
            }
        }
    }

}
