/*
 * Tracks the second splash ad: kpLoadSuccessSecond becomes 1 on show and 2 on timeout or close,
 * and isSplashPending becomes true on show and on close. On show, it appends the current time to
 * the same 12-hour "event_timestamps" list that the first splash listener reads. On close, it
 * cancels adHandler work, stores the show time and opens the main activity.
 */
package app.callback

import ads.mediation.feed.SplashAds
import android.util.Log
import com.nordevio.tianqi.view.activity.WNZYSplashActivity
import app.ads.callback.AppSettings
import app.ads.callback.PrefsHolder
import org.json.JSONArray

class SplashTwoAdListener(val activity: WNZYSplashActivity) : SplashAds.SplashListener {
    override fun onTimeout() {
        Log.d( activity.logTag, "SplashTwoActivity load 报错了 ")
        // A timeout only records state and the time; it doesn't navigate.
        activity.kpLoadSuccessSecond = 2
        AppSettings.setShowKpTime(System.currentTimeMillis())
    }

    override fun onClose() {
        activity.isSplashPending = true
        activity.kpLoadSuccessSecond = 2
        Log.d( activity.logTag, "SplashTwoActivity load 开屏结束 ")
        if (activity.adHandler != null) {
            Log.d( activity.logTag, "SplashTwoActivity adHandler 销毁动作 ")
            activity.adHandler!!.removeCallbacksAndMessages(null)
        }
        AppSettings.setShowKpTime(System.currentTimeMillis())
        activity.goMainActivity()
    }

    override fun onShow() {
        Log.d(
            activity.logTag,
            "SplashTwoActivity 展示开屏:kpLoadIsSuccess:" + activity.kpLoadSuccess + ",kpIsShow:" + activity.isSplashFailed
        )
        activity.isSplashPending = true
        activity.kpLoadSuccessSecond = 1
        val now =   System.currentTimeMillis()
        var arr: JSONArray = JSONArray(
            PrefsHolder.prefs.getString(
                "event_timestamps",
                "[]"
            ) ?: "[]"
        )
        // keep only the timestamps of the last 12 hours
        val filtered = JSONArray()
        // Entries older than 12 hours (43,200,000 ms), or unreadable ones that read as 0, are
        // dropped before this show is added.
        for (i in 0 until arr.length()) {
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
}
