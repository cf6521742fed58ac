/*
 * Takes the calendar response, stores its entries on the fragment, and picks the entry whose date
 * equals fragment.selectedDate before refreshing the lunar info.
 */
package app.weather.callback

import android.util.Log
import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment

class CalendarDataListener(
    val fragment: WNZYCalendarFragment
) : CalendarRepository.Callback2 {

    override fun onSuccess(response: Any) {
        // Any response that is not a WNZYCalendarDataBean throws ClassCastException here.
        val data = response as WNZYCalendarDataBean
        fragment.dataList = data.data

        // Find the entry whose yyyy-MM-dd date matches the selected date.
        fragment.dataList?.forEach {
            // Month and day are padded to two digits to match selectedDate; for example, nian
            // 2024, yue 3 and ri 7 build the key 2024-03-07.
            val s_yue = if (it.yue.toInt() >= 10) it.yue.toString() else "0${it.yue}"
            val s_ri = if (it.ri.toInt() >= 10) it.ri.toString() else "0${it.ri}"
            if ("${it.nian}-$s_yue-$s_ri" == fragment.selectedDate.toString()) {

                fragment.selectedData = it
                fragment.updateLunarInfo()

                Log.e(fragment.logTag, "calendarDataDTO::${fragment.selectedData}")
            }
        }
    }
}
