/*
 * Runs on a Timer. Unless AppSettings reports a first run, it sends pending events through
 * AdEventReporter and, when the stored day timestamp is not today, saves the current time and
 * resets the daily ad show total to zero.
 */
package app.ad.mediation

import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.callback.AppSettings
import app.ads.callback.DateUtils
import app.ads.callback.PrefsHelper
import java.util.TimerTask

class CountdownTimeTask : TimerTask() {

    override fun run() {
        Log.e("LHM", "CountdownTimeTask调用了")
        if (!AppSettings.isFirstTime()) {
            AdEventReporter.report()
            // 如果不是同一天保存时间
            if (!DateUtils.isToday(PrefsHelper.getInstance().getLong2("to_day_time"))) {
                val currentTimeMillis = System.currentTimeMillis()
                PrefsHelper.getInstance().putLong("to_day_time", currentTimeMillis)
                PrefsHelper.getInstance().putLong("is_to_day_ad_show_total", 0L)
            }
        }
    }

}
