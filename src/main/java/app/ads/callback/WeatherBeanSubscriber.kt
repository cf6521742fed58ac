/*
 * Turns a LifrProBean response into a report callback. Code 200 passes its data to onSuccess; any
 * other code, or a stream error, calls onFailure.
 */
package app.ads.callback

import app.weather.api.ResponseObserver
import com.nordevio.tianqi.bean.LifrProBean
import com.nordevio.tianqi.bean.ResponseBase
import io.reactivex.disposables.Disposable

/** LifrProBean 接口的响应订阅，结果通过 callback 回调 */
class WeatherBeanSubscriber(
    val callback: AdEventReporter.ReportCallback
) : ResponseObserver<LifrProBean>() {

    /**
     * The Disposable is not kept, so this subscriber cannot cancel itself.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: ResponseBase<LifrProBean>) {
        super.onNext(t)
        if (t.code == 200) {
            callback.onSuccess(t.data)
        } else {
            callback.onFailure()
        }
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onFailure()
    }
}
