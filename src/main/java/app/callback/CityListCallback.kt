/*
 * Handles a report's success by casting the response to WNZYCityListBean and passing its city list
 * to WNZYAddCityActivity.loadCityList, while errors are ignored.
 */
package app.callback

import app.ads.callback.AdEventReporter
import com.nordevio.tianqi.bean.WNZYCityListBean
import com.nordevio.tianqi.view.activity.WNZYAddCityActivity

class CityListCallback(private val activity: WNZYAddCityActivity) :AdEventReporter.ReportCallback {
        override fun onSuccess(response: Any) {
            val cityList = (response as WNZYCityListBean).cityList
            WNZYAddCityActivity.loadCityList(activity, cityList)
        }
        override fun onError() {
        }
    }
