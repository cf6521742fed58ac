/*
 * Turns the IP risk lookup into an IpRiskEvent on the default EventBus: subscribers receive true
 * when the IP is judged risky or the lookup fails, and false only for a code 200 response whose
 * type is not "1".
 */
package app.ads.callback

import android.util.Log
import app.event.IpRiskEvent
import app.weather.api.ResponseObserver
import com.google.gson.Gson
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WJRiskBean
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class IpRiskObserver : ResponseObserver<WJRiskBean>() {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ResponseBase<WJRiskBean>) {
        super.onNext(t)

        if (t.code == 200) {
            val data = t.data
            Log.i("Taylor", "ipRisk成功  --ipRisk=" + Gson().toJson(data))
            if (data.type.equals("1")) {
                EventBus.getDefault().post(IpRiskEvent(true))
            } else {
                EventBus.getDefault().post(IpRiskEvent(false))

            }
        } else {
            // A non-200 code is treated like a risky IP, so failures fall back to the restrictive
            // result.
            EventBus.getDefault().post(IpRiskEvent(true))
        }


    }

    override fun onError(e: Throwable) {
        super.onError(e)

        EventBus.getDefault().post(IpRiskEvent(true))
    }


    override fun onComplete() {

    }

}
