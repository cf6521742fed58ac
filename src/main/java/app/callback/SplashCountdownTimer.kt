/*
 * Drives the splash screen's 8-second countdown: each tick raises the activity's progress target
 * by 3, the tick reporting second 8 decides whether to request a splash ad, and later ticks ask
 * the activity to show it or skip. State is shared through WNZYSplashActivity fields and
 * SplashAds' static activity and listener, which are set before the load request. On finish it
 * opens the main screen unless a splash is pending, then stops secondSplashTimer.
 */
package app.callback

import ads.mediation.feed.SplashAdListener
import ads.mediation.feed.SplashAds
import adapter.utils.ClockUtil
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.CountDownTimer2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.nordevio.tianqi.view.activity.WNZYSplashActivity

class SplashCountdownTimer(private val activity: WNZYSplashActivity) :
            CountDownTimer2(8) {
            override fun onTick(second: Long) {
                // 每秒进度增加 3
                activity.progressTarget += 3
                Log.e(activity.logTag, "当前倒计时  开屏2：second：$second")
                // The ad decision runs only on the tick with second 8, and isFirstLaunch is
                // overwritten with whether ads are enabled.
                if (second == 8L) {
                    AppConfig.isFirstLaunch = AppSettings.isShowAd()
                    if (AppConfig.isFirstLaunch==true && AppSettings.getCurrChannel()!="0") {
                   // Zeroing kpLoadSuccessSecond makes the check below wait until second 1 instead
                   // of moving on at second 6.
                   activity.kpLoadSuccessSecond = 0
                    activity.kpLoadSuccess = 0
                    activity.isSplashFailed = false
                    Log.d(activity.logTag, "SplashTwoActivity 加载开屏: ")
                    val listener = SplashTwoAdListener(activity)
                    SplashAds.activity = activity
                    SplashAds.listener = listener
                        if (AppConfig.isFirstLaunch == true) {
                        // Requests a splash ad sized to the full screen with a 3500 ms timeout,
                        // then reports the request as event 2.
                        TTAdSdk.getAdManager().createAdNative(SplashAds.activity)
                            .loadSplashAd(
                                AdSlot.Builder().setCodeId("YOUR_SPLASH_AD_CODE_ID")
                                    .setImageAcceptedSize(
                                        ClockUtil.getScreenWidth(SplashAds.activity),
                                        ClockUtil.getScreenHeight(SplashAds.activity)
                                    )
                                    .setMediationAdSlot(
                                        MediationAdSlot.Builder()
                                            .setMediationSplashRequestInfo(SplashAds.requestInfo)
                                            .setBidNotify(true).build()
                                    ).build(),
                                SplashAdListener(), 3500
                            )
                        AdEventReporter.reportEvent(
                            2,
                            "GroMore",
                            "",
                            "YOUR_SPLASH_AD_CODE_ID",
                            "kaiping",
                            "",
                            "iapp",
                        )
                    }
                     } else {
                            // A nonzero value lets the check below call loadKaiPingOrSkip from the
                            // first tick at second 6 or less, rather than waiting for second 1.
                            activity.kpLoadSuccessSecond = 2
                     }
                }
                if (!activity.isCountdownDone && second <= 6 && AppSettings.getCurrChannel() != "0") {
                    if (activity.kpLoadSuccessSecond != 0) {
                        activity.loadKaiPingOrSkip()
                    } else if (second == 1L) {
                        activity.loadKaiPingOrSkip()
                    }
                }
                // 更新进度条进度
                activity.setProgress2(activity.progressTarget)
            }

            override fun onFinish() {
                Log.d(activity.logTag, "开屏2 finishTime:${activity.isSplashPending}")
                if (!activity.isSplashPending) {
                    activity.goMainActivity();
                    activity.setProgress2(100)
                }
                activity.secondSplashTimer?.stop()
            }
        }
