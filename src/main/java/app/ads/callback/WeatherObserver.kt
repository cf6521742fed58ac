/*
 * Passes weather data to the callback when the response code is 200 and calls onFailure for any
 * other code or a stream error.
 */
package app.ads.callback

import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYWeatherBean
import app.weather.api.ResponseObserver
import io.reactivex.disposables.Disposable

class WeatherObserver(private val callback: LocFileReader.Callback) :
    ResponseObserver<WNZYWeatherBean>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<WNZYWeatherBean>) {
        super.onNext(t)
        if (t.code == 200) {
            val data = t.data
            // Only the data goes to onSuccess, so the response code is not passed on.
            callback.onSuccess(data)
        } else {
            callback.onFailure()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onFailure()

    }

    override fun onComplete() {

    }

}
