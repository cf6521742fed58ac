/*
 * Reports the open-member upload result to the callback, logging the full response as JSON first.
 */
package app.ads.callback

import android.util.Log
import app.weather.api.ResponseObserver
import com.google.gson.Gson
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYOpenMemberBean
import io.reactivex.disposables.Disposable

class OpenMemberObserver(private val callback: LocFileReader.Callback) :
        ResponseObserver<WNZYOpenMemberBean>() {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<WNZYOpenMemberBean>) {
        super.onNext(t)
        Log.e("tttt", "上传问题：" + Gson().toJson(t))
        if (t.code == 200) {
            // Unlike the city and weather observers, the whole ResponseBase is passed on, not just
            // its data, so the callback receives code and data together.
            callback.onSuccess(t)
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
