/*
 * Opens the add-city screen, passing true, whenever this function object is invoked.
 */
package app.ui.callback

import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.activity.WNZYAddCityActivity

class CityStartCallback(private val activity: WXBMainActivity) : () -> Unit {
    override fun invoke() {
        WNZYAddCityActivity.startActivity(activity, true)
    }
}
