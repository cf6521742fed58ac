package app.ads.callback

import android.app.Activity
import android.widget.Toast
import com.nordevio.tianqi.R

/**
 * What a full-screen ad's close runs once every five shows: a short prompt over the activity
 * the ad closed on. Nothing happens when that activity is gone.
 */
class ClosePromptAction(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        val activity = activity ?: return
        if (activity.isFinishing) return
        Toast.makeText(activity, R.string.ads_close_prompt, Toast.LENGTH_LONG).show()
    }
}
