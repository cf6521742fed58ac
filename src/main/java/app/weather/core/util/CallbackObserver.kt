package app.weather.core.util

import app.ads.callback.LocFileReader
import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.ResponseBase
import io.reactivex.disposables.Disposable

/**
 * Hands the data of a code-200 answer to the callback; a non-200 code and a failed call both end
 * in onFailure.
 */
class CallbackObserver<T : Any>(private val callback: LocFileReader.Callback) : ResponseObserver<T>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: ResponseBase<T>) {
        super.onNext(response)
        if (response.code == 200) {
            callback.onSuccess(response.data)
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
