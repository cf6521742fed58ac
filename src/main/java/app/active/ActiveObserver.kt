package app.active

import android.view.WindowManager
import app.ads.callback.AppConfig
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.WNZYActivateBean
import io.reactivex.observers.DisposableObserver

/**
 * Only a WNZYActivateBean on first launch changes the window; other values are ignored.
 */
class ActiveObserver(private val activity: BaseActivity) : DisposableObserver<Any>() {
    override fun onNext(t: Any) {
        if (t is WNZYActivateBean) {
            if (AppConfig.isFirstLaunch) {
                // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * Errors and completion are ignored, so the flag stays as last set.
     */
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
