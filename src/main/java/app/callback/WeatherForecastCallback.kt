/*
 * Fills the 40-day screen from a WNZYWeatherBean: month entries feed dailyForecasts and
 * secondaryForecasts, the title shows their date span, and the loading dialog closes on success or
 * error.
 */
package app.callback

import app.ads.callback.AdEventReporter
import android.widget.TextView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.view.activity.WNZY40DayWeatherActivity

    class WeatherForecastCallback(private val activity: WNZY40DayWeatherActivity) : AdEventReporter.ReportCallback {
        override fun onSuccess(response: Any) {
            WNZY40DayWeatherActivity.secondaryForecastsOf(activity).clear()
            activity.dailyForecasts.clear()
            val data = response as WNZYWeatherBean
            val info = data.month
            // The size caps keep only the earliest entries, so a 40-entry month yields 3 daily and
            // 30 secondary items.
            data.month.forEach {
                if (activity.dailyForecasts.size < 3) {
                    activity.dailyForecasts.add(it)
                }
                if (activity.secondaryForecasts.size < 30) {
                    activity.secondaryForecasts.add(it)
                }
            }
            // Reading index 29 requires at least 30 entries in month.
            val date1 = activity.secondaryForecasts[0]
            val date2 = activity.secondaryForecasts[29]
            val date = date1.date + "至" + date2.date
            // The title and temperature updates are posted to the activity's handler rather than
            // applied directly.
            activity.handler.post {
                activity.findViewById<TextView>(R.id.tv_data).text = "天气预报（$date)"
            }
            activity.handler.post {
                WNZY40DayWeatherActivity.updateTemperatureRange(info, activity)
            }
            activity.adapter?.notifyDataSetChanged()
            activity.loadingDialog?.dismiss()
        }

        override fun onError() {
            activity.loadingDialog?.dismiss()
        }
    }
