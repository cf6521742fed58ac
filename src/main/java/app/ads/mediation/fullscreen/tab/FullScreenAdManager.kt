/*
 * Drives a rotation of five full-screen ad holders: each call shows a slot whose ad is already
 * ready, or starts a throttled load for it, and also queues a load for the next slot. Every entry
 * point first writes the calling activity and a listener into the holder's shared fields, then
 * checks the holder's cached ad for readiness. The per-slot status and last-load-time fields in
 * this object are shared by all entry points and by the listeners, which write 1 on success and 2
 * on error. A new load starts only when more than 5000 ms have passed since the last one or the
 * last result was an error. The rotation position lives in AppConfig.requestCode, so the order of
 * calls across screens decides which slot is shown.
 */
package app.ads.mediation.fullscreen.tab

import ads.mediation.feed.AdFlow
import ads.mediation.feed.FullScreenAdHolderCp1
import ads.mediation.feed.FullScreenAdHolderCp2
import ads.mediation.feed.FullScreenAdHolderCp4
import ads.mediation.feed.FullScreenAdManager as FullScreenAdHolderCp5
import app.ad.fullscreen.tab.TabCpStateListener
import app.ad.fullscreen.tab.TabCpStateListenerFive
import app.ad.fullscreen.tab.TabCpStateListenerFour
import app.ad.fullscreen.tab.TabCpStateListenerThree
import android.app.Activity
import android.util.Log
import app.ads.callback.AppConfig

object FullScreenAdManager {

    /**
     * Returns the object itself, so callers can reach it through an instance property.
     */
    val instance: FullScreenAdManager
        get() = this

    /**
     * Per-slot status codes: each load path resets the code to 0 when it starts a load, and
     * listeners set 1 on success and 2 on error; a 2 lets the next call reload at once, without
     * waiting out the 5000 ms gap.
     */
    var cp1Status = 0
    var cp2Status = 0
    var cp3Status = 0
    var cp4Status = 0
    var cp5Status = 0

    /**
     * Wall-clock millisecond time of each slot's last started load, compared against the 5000 ms
     * gap; the initial 0 makes the difference huge, so the first call always passes the check.
     */
    var cp1LastLoadTime = 0L
    var cp2LastLoadTime = 0L
    var cp3LastLoadTime = 0L
    var cp4LastLoadTime = 0L
    var cp5LastLoadTime = 0L

    /**
     * Listener for slot 1 that records the result and, on success, shows the ad right away in the
     * activity captured at construction; its not-ready and closed callbacks do nothing.
     */
    class Cp1AdListener(private val tag: String, private val activity: Activity) :
        FullScreenAdHolderCp1.FullScreenListener {
        override fun onError() {
            Log.i(tag, "tab cp onError")
            cp1Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp onSuccess")
            cp1Status = 1
            FullScreenAdHolderCp1.show(activity)
        }

        override fun onNotReady() {
        }

        override fun onClosed() {
        }

    }

    /**
     * Slot 2 counterpart of Cp1AdListener: a success shows the ad at once, which is what makes
     * preloadCp2Silently display the ad rather than only cache it.
     */
    class Cp2ActivityAdListener(private val tag: String, private val activity: Activity) :
        FullScreenAdHolderCp2.ResultListener {
        override fun onError() {
            Log.i(tag, "tab cp2 onError")
            cp2Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp2 onSuccess")
            cp2Status = 1
            FullScreenAdHolderCp2.showFullScreenAd(activity)
        }

        override fun onAdNotReady() {
        }

        override fun onAdClosed() {
        }

    }

    /**
     * Slot 4 counterpart of Cp1AdListener, used by preloadCp4Silently so that a finished load is
     * shown immediately.
     */
    class Cp4ActivityAdListener(private val tag: String, private val activity: Activity) :
        FullScreenAdHolderCp4.PageStateListener {
        override fun onError() {
            Log.i(tag, "tab cp4 onError")
            cp4Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp4 onSuccess")
            cp4Status = 1
            FullScreenAdHolderCp4.showAd(activity)
        }

        override fun onNotReady() {
        }

        override fun onClose() {
        }

    }

    /**
     * Status-only listener for slot 2: a success is recorded but nothing is shown, so the loaded
     * ad stays cached until a later call finds it ready.
     */
    class Cp2AdListener(private val tag: String) : FullScreenAdHolderCp2.ResultListener {
        override fun onError() {
            Log.i(tag, "tab cp2 onError")
            cp2Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp2 onSuccess")
            cp2Status = 1
        }

        override fun onAdNotReady() {
        }

        override fun onAdClosed() {
        }

    }

    /**
     * Status-only listener for slot 4, paired with preloadCp4; the ad is shown only by a later
     * call that finds it ready.
     */
    class Cp4AdListener(private val tag: String) : FullScreenAdHolderCp4.PageStateListener {
        override fun onError() {
            Log.i(tag, "tab cp4 onError")
            cp4Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp4 onSuccess")
            cp4Status = 1
        }

        override fun onNotReady() {
        }

        override fun onClose() {
        }

    }

    /**
     * Slot 3 listener that shows the interstitial as soon as loading succeeds.
     */
    class Cp3AdListener(private val tag: String, private val activity: Activity) :
        AdFlow.AdFlowListener {
        override fun onError() {
            Log.i(tag, "tab cp3 onError")
            cp3Status = 2
        }

        override fun onSuccess() {
            Log.i(tag, "tab cp3 onSuccess")
            cp3Status = 1
            AdFlow.showInterstitialFullAd(activity)
        }

        override fun onNotReady() {
        }

        override fun onClose() {
        }

    }

    /**
     * Despite its name, this shows slot 4 when its cached ad is ready, and otherwise starts a load
     * whose listener shows it on success.
     */
    fun preloadCp4Silently(activity: Activity, tag: String) {
        // When ads are disabled, nothing is written: not the holder's fields, the status or the
        // timestamps.
        if (!AppConfig.isEnabled) return
        val listener = Cp4ActivityAdListener(tag, activity)
        FullScreenAdHolderCp4.activity = activity
        FullScreenAdHolderCp4.mListener = listener
        // Readiness is read through safe calls, so a missing cached ad or mediation manager counts
        // as not ready and falls through to the load path.
        if (FullScreenAdHolderCp4.cachedAd?.mediationManager?.isReady == true) {
            // Cp 已加载，直接展示
            FullScreenAdHolderCp4.showAd(activity)
        } else {
            // Example: a last load at 10,000 ms and a current time of 13,000 ms give 3,000, which
            // is not above 5000, so no load starts unless the status is 2; at 15,001 ms the load
            // starts.
            if ((System.currentTimeMillis() - cp4LastLoadTime > 5000) || cp4Status == 2) {
                FullScreenAdHolderCp4.preloadAd()
                cp4Status = 0
                cp4LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Shows slot 3 when it is ready, otherwise loads it with a listener that shows it on success.
     */
    fun preloadCp3(activity: Activity, tag: String) {
        if (!AppConfig.isEnabled) return
        val listener = Cp3AdListener(tag, activity)
        AdFlow.activity = activity
        AdFlow.listener = listener
        if (AdFlow.cachedAd?.mediationManager?.isReady == true) {
            // Cp3 已加载，直接展示
            AdFlow.showInterstitialFullAd(activity)
        } else {
            if ((System.currentTimeMillis() - cp3LastLoadTime > 5000) || cp3Status == 2) {
                AdFlow.initPreloading()
                cp3Status = 0
                cp3LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Only caches slot 2: a load started here uses a status-only listener, so the finished ad is
     * not shown.
     */
    fun preloadCp2(activity: Activity, tag: String) {
        if (!AppConfig.isEnabled) return
        val listener = Cp2AdListener(tag)
        FullScreenAdHolderCp2.activity = activity
        FullScreenAdHolderCp2.listener = listener
        // A ready ad is left untouched in the empty branch; only the holder's activity and
        // listener have been replaced.
        if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager?.isReady == true) {

        } else {
            if ((System.currentTimeMillis() - cp2LastLoadTime > 5000) || cp2Status == 2) {
                Log.i(tag, "预加载插屏2")
                FullScreenAdHolderCp2.preloadFullScreenAd()
                cp2Status = 0
                cp2LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Slot 4 version of preloadCp2: it caches without showing, and a ready ad is left as is.
     */
    fun preloadCp4(activity: Activity, tag: String) {
        if (!AppConfig.isEnabled) return
        val listener = Cp4AdListener(tag)
        FullScreenAdHolderCp4.activity = activity
        FullScreenAdHolderCp4.mListener = listener
        if (FullScreenAdHolderCp4.cachedAd?.mediationManager?.isReady == true) {

        } else {
            if ((System.currentTimeMillis() - cp4LastLoadTime > 5000) || cp4Status == 2) {
                Log.i(tag, "预加载插屏4")
                FullScreenAdHolderCp4.preloadAd()
                cp4Status = 0
                cp4LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Shows slot 2 when it is ready, otherwise starts a throttled load whose listener shows it on
     * success.
     */
    fun preloadCp2Silently(activity: Activity, tag: String) {
        if (!AppConfig.isEnabled) return
        val listener = Cp2ActivityAdListener(tag, activity)
        FullScreenAdHolderCp2.activity = activity
        FullScreenAdHolderCp2.listener = listener
        if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager?.isReady == true) {
            // Cp 已加载，直接展示
            FullScreenAdHolderCp2.showFullScreenAd(activity)
        } else {
            if ((System.currentTimeMillis() - cp2LastLoadTime > 5000) || cp2Status == 2) {
                FullScreenAdHolderCp2.preloadFullScreenAd()
                cp2Status = 0
                cp2LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * The tag defaults to the activity's simple class name and is used only for log lines.
     */
    fun preloadCp1(activity: Activity, tag: String = activity.javaClass.simpleName) {
        if (!AppConfig.isEnabled) return
        val listener = Cp1AdListener(tag, activity)
        FullScreenAdHolderCp1.activity = activity
        FullScreenAdHolderCp1.listener = listener
        if (FullScreenAdHolderCp1.fullScreenAd?.mediationManager?.isReady == true) {
            // Cp 已加载，直接展示
            FullScreenAdHolderCp1.show(activity)
        } else {
            if ((System.currentTimeMillis() - cp1LastLoadTime > 5000) || cp1Status == 2) {
                FullScreenAdHolderCp1.preload()
                cp1Status = 0
                cp1LastLoadTime = System.currentTimeMillis()
            }
        }
    }

    /** Shows cp5 at once when it is ready, otherwise loads it and shows it on success. */
    fun preloadCp5(activity: Activity, tag: String = activity.javaClass.simpleName) {
        if (!AppConfig.isEnabled) return
        FullScreenAdHolderCp5.activity = activity
        FullScreenAdHolderCp5.listener = TabCpStateListenerFive(tag, activity)
        if (FullScreenAdHolderCp5.fullScreenAd?.mediationManager?.isReady == true) {
            FullScreenAdHolderCp5.showFullScreenAd(activity)
        } else if ((System.currentTimeMillis() - cp5LastLoadTime > 5000) || cp5Status == 2) {
            FullScreenAdHolderCp5.preloadFullScreenAd()
            cp5Status = 0
            cp5LastLoadTime = System.currentTimeMillis()
        }
    }

    /**
     * Advances the rotation by one step: the current step selects which slot is shown now and
     * which slot is loaded for the following step.
     */
    fun showAdCpTurnNormal(activity: Activity, tag: String = activity.javaClass.simpleName) {
        // Each call shows one slot and preloads the next, rotating through five steps
        when (AppConfig.requestCode) {
            // Step 0 shows or loads slot 5 with TabCpStateListenerFive, then caches slot 4 for
            // step 1.
            0 -> {
                if (AppConfig.isEnabled) {
                    val listener = TabCpStateListenerFive(tag, activity)
                    FullScreenAdHolderCp5.activity = activity
                    FullScreenAdHolderCp5.listener = listener
                    if (FullScreenAdHolderCp5.fullScreenAd?.mediationManager?.isReady == true) {
                        // cp5 已加载，直接展示
                        FullScreenAdHolderCp5.showFullScreenAd(activity)
                    } else {
                        if ((System.currentTimeMillis() - cp5LastLoadTime > 5000) || cp5Status == 2) {
                            FullScreenAdHolderCp5.preloadFullScreenAd()
                            cp5Status = 0
                            cp5LastLoadTime = System.currentTimeMillis()
                        }
                    }
                }
                // This tag shadows the parameter, so the second load of each step logs under the
                // class name even when a caller passed its own tag.
                val tag = activity.javaClass.simpleName
                preloadCp4(activity, tag)
            }

            // Step 1 shows slot 4, then caches slot 3 with TabCpStateListenerThree for step 2,
            // repeating preloadCp3's checks inline with a different listener.
            1 -> {
                preloadCp4Silently(activity, tag)
                val tag = activity.javaClass.simpleName
                if (AppConfig.isEnabled) {
                    val listener = TabCpStateListenerThree(tag)
                    AdFlow.activity = activity
                    AdFlow.listener = listener
                    if (AdFlow.cachedAd?.mediationManager?.isReady == true) {

                    } else {
                        if ((System.currentTimeMillis() - cp3LastLoadTime > 5000) || cp3Status == 2) {
                            Log.i(tag, "预加载插屏3")
                            AdFlow.initPreloading()
                            cp3Status = 0
                            cp3LastLoadTime = System.currentTimeMillis()
                        }
                    }
                }
            }

            // Step 2 shows slot 3 and caches slot 2 for step 3.
            2 -> {
                preloadCp3(activity, tag)
                val tag = activity.javaClass.simpleName
                preloadCp2(activity, tag)
            }

            // Step 3 shows slot 2 and caches slot 1 with TabCpStateListener for step 4.
            3 -> {
                preloadCp2Silently(activity, tag)
                val tag = activity.javaClass.simpleName
                if (AppConfig.isEnabled) {
                    val listener = TabCpStateListener(tag)
                    FullScreenAdHolderCp1.activity = activity
                    FullScreenAdHolderCp1.listener = listener
                    if (FullScreenAdHolderCp1.fullScreenAd?.mediationManager?.isReady == true) {

                    } else {
                        if ((System.currentTimeMillis() - cp1LastLoadTime > 5000) || cp1Status == 2) {
                            Log.i(tag, "预加载插屏1")
                            FullScreenAdHolderCp1.preload()
                            cp1Status = 0
                            cp1LastLoadTime = System.currentTimeMillis()
                        }
                    }
                }
            }

            // Step 4 shows slot 1 and loads slot 5 with TabCpStateListenerFour; step 0 later
            // replaces that listener with TabCpStateListenerFive before its readiness check.
            4 -> {
                preloadCp1(activity, tag)
                val tag = activity.javaClass.simpleName
                if (AppConfig.isEnabled) {
                    val listener = TabCpStateListenerFour(tag)
                    FullScreenAdHolderCp5.activity = activity
                    FullScreenAdHolderCp5.listener = listener
                    if (FullScreenAdHolderCp5.fullScreenAd?.mediationManager?.isReady == true) {

                    } else {
                        if ((System.currentTimeMillis() - cp5LastLoadTime > 5000) || cp5Status == 2) {
                            Log.i(tag, "预加载插屏5")
                            FullScreenAdHolderCp5.preloadFullScreenAd()
                            cp5Status = 0
                            cp5LastLoadTime = System.currentTimeMillis()
                        }
                    }
                }
            }
        }
        // The step advances even when ads are disabled or nothing was shown; a value outside 0..4,
        // such as 7, matches no branch and becomes (7 + 1) % 5 = 3.
        AppConfig.requestCode = (AppConfig.requestCode + 1) % 5
    }


}
