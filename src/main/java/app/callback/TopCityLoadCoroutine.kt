package app.callback

import com.nordevio.tianqi.view.activity.WNZYAddCityActivity

class TopCityLoadCoroutine(private val activity: WNZYAddCityActivity) {
    fun load() {
        // This reads the top_city string array resource and passes it on as a list.
        val topCityNames =
            activity.resources.getStringArray(com.nordevio.tianqi.R.array.top_city)
                .toMutableList()
        WNZYAddCityActivity.updateTopCities(activity, topCityNames)
    }
}
