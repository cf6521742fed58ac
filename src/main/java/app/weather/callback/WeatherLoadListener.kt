/*
 * Reacts to a WNZYWeatherBean result by dismissing the fragment's loading dialog and, 500 ms
 * later, passing the day's aqi to updateAirNow through the fragment's handler. Success is ignored
 * while the fragment is not added; failure only dismisses the dialog.
 */
package app.weather.callback

import android.os.Handler
import app.ads.callback.AdEventReporter
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.view.fragment.WNZY40DayWeatherFragment

class WeatherLoadListener(val fragment: WNZY40DayWeatherFragment) : AdEventReporter.ReportCallback {
    override fun onSuccess(t: Any) {

        var weatherBean = t as WNZYWeatherBean

        if(fragment.isAdded){
            fragment.loadingDialog?.dismiss()
            // Handler() binds to the Looper of the calling thread, so onSuccess must run on a
            // thread that has one.
            Handler().postDelayed({
                showAqi(fragment, weatherBean)
            }, 500)

        }

    }

    override fun onFailure() {
        fragment?.loadingDialog?.dismiss()
    }

    companion object {

        fun showAqi(fragment: WNZY40DayWeatherFragment, weatherBean: WNZYWeatherBean) {
            var cond = weatherBean!!.day.aqi
            fragment.handler.post {
                WNZY40DayWeatherFragment.updateAirNow(fragment,cond)
            }

        }

    }

}
