/*
 * Receives an untyped list, keeps only the CityEntity items (nulls and any other objects are
 * dropped) and passes them to updateCities in a GlobalScope coroutine.
 */
package app.callback

import app.cache.entity.CityEntity
import com.nordevio.tianqi.view.activity.WNZYCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CityListConsumer(val activity: WNZYCityManagerActivity) : (List<Any?>) -> Unit {

    override fun invoke(list: List<Any?>) {
        GlobalScope.launch { updateCities(list.filterIsInstance<CityEntity>()) }
    }

}
