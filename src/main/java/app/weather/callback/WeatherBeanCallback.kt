/*
 * Receives a weather result from EventReporter and fills the item fragment's short forecast lists
 * from the month entries. If the fragment is still added, it schedules a refresh 500 ms later. The
 * refresh builds the speech text from today and tomorrow and posts each section's display call to
 * the fragment's main handler.
 */
package app.weather.callback

import android.os.Handler
import app.ads.callback.EventReporter
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment

class WeatherBeanCallback(private val fragment: WNZYWeatherItemFragment) : EventReporter.ReportCallback {
    /**
     * t must be a WNZYWeatherBean; any other type throws ClassCastException at the cast below.
     */
    override fun onSuccess(t: Any) {
        fragment.forecast3dList.clear()
        fragment.forecast15dList.clear()        
        val weatherBean = t as WNZYWeatherBean
        // Both lists fill from the start of month: e.g. with 15 entries, forecast3dList gets
        // entries 0 to 2 and forecast15dList gets entries 0 to 6.
        weatherBean.month.forEachIndexed { _, dto ->
            if (fragment.forecast3dList.size < 3) {
                fragment.forecast3dList.add(dto)
            }
            if (fragment.forecast15dList.size < 7) {
                fragment.forecast15dList.add(dto)
            }
        }
        // A detached fragment still gets its lists filled, but no UI update is scheduled.
        if (fragment.isAdded) {
            // Handler() binds to the calling thread's Looper, so onSuccess must run on a thread
            // that has one.
            val h = Handler()
            h.postDelayed({
                updateFragment(fragment, weatherBean)
            }, 500)
        }
    }
    override fun onComplete() {
    }

    companion object {
        private fun updateFragment(fragment: WNZYWeatherItemFragment, weatherBean: WNZYWeatherBean) {
            // Cleared first so a short month list leaves no old speech text behind.
            fragment.speechText = ""

            val month = weatherBean.month
            // Speech is built only when month has more than two entries, and only entries 0 and 1
            // are read.
            if (month != null && month.size > 2) {
                val dto0 = month[0] // 今天
                val dto1 = month[1] // 明天
                val speechBuilder = StringBuilder()
                // Appends today's tem2, tem1, wea and win, then the same fields for tomorrow, with
                // no separator between the two days.
                speechBuilder.append("今天").append(dto0.tem2).append("到")
                    .append(dto0.tem1).append("度").append(dto0.wea).append(dto0.win)
                    .append("明天").append(dto1.tem2).append("到")
                    .append(dto1.tem1).append("度").append(dto1.wea).append(dto1.win)
                fragment.speechText = speechBuilder.toString()
            }

            val weatherNow = weatherBean.day
            // Each section goes through mainHandler.post, so the sections update in posting order
            // on that handler's thread.
            fragment.mainHandler.post {
                WNZYWeatherItemFragment.showWeatherNow(
                    fragment, weatherNow
                )
            }

            val alarms = weatherBean.day.alarm
            fragment.mainHandler.post { WNZYWeatherItemFragment.showWeatherAlarms(fragment, alarms) }

            val aqiNow = weatherBean.day.aqi
            fragment.mainHandler.post { WNZYWeatherItemFragment.showAirQuality(fragment, aqiNow) }

            val forecasts = weatherBean.month
            fragment.mainHandler.post { WNZYWeatherItemFragment.showDailyForecast(forecasts, fragment) }

            val today15DayForecast = weatherBean.day.hours
            fragment.mainHandler.post { WNZYWeatherItemFragment.showHourlyForecast(today15DayForecast, fragment) }

            // This call is not posted, so it runs at once on the delayed handler's thread, before
            // the posted section updates.
            fragment.forecast15dAdapter?.notifyDataSetChanged()
        }
    }
}
