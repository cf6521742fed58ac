/*
 * On a ChangeHomeTabEvent of type 4, picks one of four ad loaders at random and runs it 500 ms
 * later. Other events are ignored, and exceptions thrown here are swallowed.
 */
package app.weather.callback

import android.os.Handler
import android.util.Log
import app.event.ChangeHomeTabEvent
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment
import io.reactivex.observers.DisposableObserver
import java.util.Random

/**
 * 功能：第四个Tab事件观察者
 * 场景：收到第四个Tab的切换事件后随机加载一种广告
 */
class FourthTabEventObserver(
    private val fragment: WNZYWeatherItemFragment
) : DisposableObserver<Any>() {
    override fun onNext(o: Any) {
        try {
            if (o is ChangeHomeTabEvent && o.type == 4) {
                Log.i(fragment.logTag, "ChangeHomeTabEvent.FOUR_PAGE4")
                // nextInt(5) gives 0 to 4, and adding 0 changes nothing. Values 3 and 4 both reach
                // the else branch, so loadGmAdFour runs with chance 2/5 and each other loader with
                // chance 1/5.
                val roundAdsType = Random().nextInt(5) + 0
                // The choice is made before the delay. Handler() needs a Looper on the current
                // thread, or it throws into the catch.
                Handler().postDelayed({
                    when (roundAdsType) {
                        0 -> fragment.loadFeedAd()
                        1 -> WNZYWeatherItemFragment.loadGmAdTwo(fragment)
                        2 -> WNZYWeatherItemFragment.loadGmAdThree(fragment)
                        else -> WNZYWeatherItemFragment.loadGmAdFour(fragment)
                    }
                }, 500)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
