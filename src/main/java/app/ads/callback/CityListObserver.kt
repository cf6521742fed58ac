/*
 * Adapts a city-list response stream to the callback: a response with code 200 hands only its data
 * to onSuccess, while any other code calls onFailure.
 */
package app.ads.callback

import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYCityListBean
import io.reactivex.disposables.Disposable

class CityListObserver(val callback: LocFileReader.Callback) :
    ResponseObserver<WNZYCityListBean>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<WNZYCityListBean>) {
        super.onNext(t)
        if (t.code == 200) {
            val data = t.data
            callback.onSuccess(data)
        } else {
            callback.onFailure()
        }
    }

    override fun onError(e: Throwable) {
        // Stream errors also end in onFailure, after the base class handling, so callers get one
        // failure signal for both cases.
        super.onError(e)
        callback.onFailure()

    }

    override fun onComplete() {

    }

}
