/*
 * Subscribes to responses of any type and does nothing beyond the base ResponseObserver handling
 * in onNext and onError, ignoring subscription and completion.
 */
package app.ads.callback

import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.ResponseBase
import io.reactivex.disposables.Disposable

class PassThroughObserver : ResponseObserver<Any>() {


    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        super.onError(e)

    }

    override fun onNext(t: ResponseBase<Any>) {
        super.onNext(t)
    }

    override fun onComplete() {

    }

}
