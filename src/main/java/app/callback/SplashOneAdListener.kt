/*
 * Tracks the first splash ad. On show, it appends the current time to a rolling 12-hour JSON list
 * of show timestamps kept in shared preferences. On failure or close, it sets kpLoadSuccess to 2
 * and stores the show time. On close, it also cancels pending adHandler work, then either posts
 * DownTimeEvent(true) to request a second splash or opens the main activity. The second splash is
 * requested only when AppConfig.isFirstLaunch is true, launchPosition is not 1, the channel is not
 * "0" and fewer than 4 shows are recorded.
 */
package app.callback

import ads.mediation.feed.SplashOneListener
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYSplashActivity
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.event.DownTimeEvent
import app.ads.callback.PrefsHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

class SplashOneAdListener( val activity: WNZYSplashActivity) :  SplashOneListener.SplashOneCallback {
    override fun onAdShow() {
        Log.d(activity.logTag,
            "SplashOneActivity 展示开屏 kpLoadIsSuccess2:" + activity.kpLoadSuccessSecond + ",kpIsShow:" + activity.isSplashFailed
        )
        activity.isShowAd = true
        activity.kpLoadSuccess = 1
        val now = System.currentTimeMillis()
        // A missing key yields "[]", so the first show starts from an empty list.
        var arr: JSONArray = JSONArray(
            PrefsHolder.prefs.getString(
                "event_timestamps",
                "[]"
            ) ?: "[]"
        )
        // keep only the timestamps of the last 12 hours
        val filtered = JSONArray()
        for (i in 0 until arr.length()) {
            // An entry that can't be read as a number becomes 0, which is far more than 12 hours
            // old, so it is dropped.
            val ts = arr.optLong(i, 0)
            if (now - ts <= 12 * 60 * 60 * 1000) {
                filtered.put(ts)
            }
        }
        filtered.put(now)
        PrefsHolder.prefs.edit()
            .putString("event_timestamps", filtered.toString())
            .apply()
    }

    override fun onAdFail() {
        Log.d(
            activity.logTag,
            "SplashOneActivity load 报错了 ")
        activity.kpLoadSuccess = 2
        AppSettings.setShowKpTime(System.currentTimeMillis())
    }

    override fun onClose() {
        AppSettings.setShowKpTime(System.currentTimeMillis())
        activity.kpLoadSuccess = 2
        activity.isShowAd = true
        Log.d(
            activity.logTag,
            "SplashOneActivity load 开屏结束 kpLoadIsSuccess2： ${activity.kpLoadSuccessSecond}"
        )
        if (activity.adHandler != null) {
            Log.d( activity.logTag, "SplashOneActivity adHandler 销毁动作 ")
            // Clears every pending message and callback so queued work on adHandler doesn't run
            // after the ad has closed.
            activity.adHandler!!.removeCallbacksAndMessages(null)
        }
        if (AppConfig.isFirstLaunch && activity.launchPosition != 1 && (AppSettings.getCurrChannel() != "0")) {
            activity.findViewById<FrameLayout>(R.id.splash_ad_container).visibility =
                View.VISIBLE
            val now = System.currentTimeMillis()
            var arr: JSONArray = JSONArray(
                PrefsHolder.prefs.getString(
                    "event_timestamps",
                    "[]"
                ) ?: "[]"
            )
            // keep only the timestamps of the last 12 hours
            val filtered = JSONArray()
            for (i in 0 until arr.length()) {
                val ts = arr.optLong(i, 0)
                if (now - ts <= 12 * 60 * 60 * 1000) {
                    filtered.put(ts)
                }
            }
            // fewer than 4 splash shows in the last 12 hours: show the second splash
            if (filtered.length() < 4) {
                EventBus.getDefault().post(DownTimeEvent(true))
            } else {
                activity.goMainActivity()
            }
        } else {
            activity.goMainActivity()
        }
    }
}
