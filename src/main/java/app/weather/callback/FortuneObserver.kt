/*
 * Listens on an Rx stream, and when a ChangeHomeTabEvent with type 2 arrives it reloads the
 * fortune fragment's ad 500 ms later through WNZYFortuneFragment.loadAd. Other values, exceptions
 * thrown in onNext, errors and completion are ignored.
 */
package app.weather.callback

import android.os.Handler
import app.event.ChangeHomeTabEvent
import com.nordevio.tianqi.view.fragment.WNZYFortuneFragment
import io.reactivex.observers.DisposableObserver

class FortuneObserver(val fragment: WNZYFortuneFragment) :
    DisposableObserver<Any>() {


    fun refreshFragment(fragment: WNZYFortuneFragment) {
        WNZYFortuneFragment.loadAd(fragment)
    }

    override fun onNext(t: Any) {
        try {
            if (t is ChangeHomeTabEvent) {
                if (t.type == 2) {
                    // Handler() binds to the looper of the thread calling onNext, so the delayed
                    // reload runs on that thread.
                    Handler().postDelayed({
                        refreshFragment(fragment)
                    }, 500)
                }
            }

        } catch (e: Exception) {
        }
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }


}
