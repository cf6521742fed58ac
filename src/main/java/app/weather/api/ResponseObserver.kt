/*
 * Base RxJava observer for API responses that only logs each response code and each error;
 * subclasses must still implement onSubscribe and onComplete.
 */
package app.weather.api

import android.util.Log

import com.nordevio.tianqi.bean.ResponseBase

import io.reactivex.Observer

abstract class ResponseObserver<T> :Observer<ResponseBase<T>>{
    override fun onNext(response: ResponseBase<T>) {
        Log.i("confiInit", "Response=${response.code}")
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        Log.i("confiInit", "Throwable=${e.message}")
    }

}
