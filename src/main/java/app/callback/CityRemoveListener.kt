/*
 * Removes a city from the activity's list and adapter right away, while RemoveCityCoroutine runs
 * for that city's id on a background coroutine.
 */
package app.callback

import com.nordevio.tianqi.adapter.CityManagerAdapter
import com.nordevio.tianqi.view.activity.WNZYCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CityRemoveListener(val activity: WNZYCityManagerActivity) : CityManagerAdapter.OnCityRemoveListener {

    override fun onCityRemoved(position: Int) {
        // The id is read before removeAt, because removeAt shifts the later items down.
        val id = activity.cityList[position].cityId
        GlobalScope.launch { RemoveCityCoroutine(id).removeCity() }
        activity.cityList.removeAt(position)
        activity.adapter?.notifyItemRemoved(position)
    }

}
