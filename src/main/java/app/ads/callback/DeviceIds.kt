package app.ads.callback

import android.content.Context
import app.event.ActiveEvent
import org.greenrobot.eventbus.EventBus

/**
 * The splash's install registration: reports the install to the app's server and, when no answer
 * has come by the timeout check, tells the splash that it failed (ActiveEvent(false, source)).
 */
object DeviceIds {
    /** Set when the server has answered the last report, whether it succeeded or failed. */
    @Volatile
    @JvmField
    var reported = false

    @JvmStatic
    fun reportInstall(source: Int, context: Context) {
        AdEventReporter.reportInstall(context, source)
    }

    @JvmStatic
    fun checkReportTimeout(source: Int) {
        if (!reported) {
            EventBus.getDefault().post(ActiveEvent(false, source))
        }
    }
}
