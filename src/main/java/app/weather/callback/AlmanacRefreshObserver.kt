/*
 * Shows the almanac fragment's ad 500 ms after a ChangeHomeTabEvent of type 2 arrives; every other
 * event is ignored.
 */
package app.weather.callback

import android.os.Handler
import app.event.ChangeHomeTabEvent
import com.nordevio.tianqi.view.fragment.WNZYAlmanacFragment
import io.reactivex.observers.DisposableObserver

/**
 * 功能：日历页面刷新事件观察者
 * 场景：处理日历页面的刷新事件
 */
class AlmanacRefreshObserver(
    private val fragment: WNZYAlmanacFragment
) : DisposableObserver<Any>() {
    override fun onNext(o: Any) {
        try {
            if (o is ChangeHomeTabEvent && o.type == 2) {
                // Handler() binds to the calling thread's Looper, so onNext must run on a Looper
                // thread; otherwise the constructor throws and the catch drops the event.
                Handler().postDelayed({ WNZYAlmanacFragment.showAdIfNeeded(fragment) }, 500)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
