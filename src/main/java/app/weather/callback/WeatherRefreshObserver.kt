/*
 * Reacts to two kinds of bus message for the weather fragment: an RxBusEvent with non-empty text
 * goes to handleRxBusEvent, and the integer 3 reloads the city list after 500 ms.
 */
package app.weather.callback

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import app.event.RxBusEvent
import com.nordevio.tianqi.view.fragment.WNZYWeatherFragment
import io.reactivex.observers.DisposableObserver

/**
 * 功能：天气页面刷新事件观察者
 * 场景：处理天气页面的刷新事件和数据加载
 */
class WeatherRefreshObserver(
    private val fragment: WNZYWeatherFragment
) : DisposableObserver<Any>() {
    override fun onNext(o: Any) {
        try {
            // A failure inside handleRxBusEvent is swallowed, and the integer check below still
            // runs.
            if (o is RxBusEvent && !TextUtils.isEmpty(o.str)) {
                WNZYWeatherFragment.handleRxBusEvent(fragment, o.str)
            }
        } catch (ignored: Exception) {
        }
        // 收到通知后延迟刷新
        if (o is Int && o == 3) {
            Log.i(fragment.TAG, " RxBus ：发送了通知")
            // This call is outside the try, so an exception here is not swallowed. Integers other
            // than 3 are ignored.
            Handler().postDelayed({ fragment.loadCities() }, 500)
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
