/*
 * Passes a festivals response on to CalendarRepository.Callback2. Only a code-200 response with
 * non-null data reaches the callback, and only from onNext, so errors and other codes never reach
 * the listener.
 */
package app.ads.callback

import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import io.reactivex.disposables.Disposable

class FestivalsCallback(private val callback: CalendarRepository.Callback2) :
    ResponseObserver<WNZYFestivalsBean>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<WNZYFestivalsBean>) {
        super.onNext(t)
        if (t.code == 200) {
            t.data?.let {
                callback.onSuccess(it)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {
    }

}
