package app.callback

import app.ads.callback.launch
import com.nordevio.tianqi.view.activity.WNZYCityManagerActivity
import kotlinx.coroutines.GlobalScope

class CityListConsumer(val activity: WNZYCityManagerActivity) : (List<Any?>) -> Unit {

    override fun invoke(list: List<Any?>) {
        // Starts the update with no tie to the activity lifecycle, so it can outlive the screen.
        GlobalScope.launch { UpdateCitiesCoroutine(list) }
    }

}
