/*
 * Passes a today-in-history response to a Callback2 listener. onNext is the only place the
 * listener is called, and only for code 200 with non-null data; errors stop at ResponseObserver.
 */
package app.ads.callback

import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import io.reactivex.disposables.Disposable

class TodayHistoryCallback(private val callback: CalendarRepository.Callback2) :
    ResponseObserver<WNZYTodayHistoryBean>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<WNZYTodayHistoryBean>) {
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
