/*
 * Appends the first few entries of a festivals response to the calendar fragment's festival list
 * and passes that list to the adapter.
 */
package app.weather.callback

import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment

class CalendarFestivalsListener(
    val fragment: WNZYCalendarFragment
) : CalendarRepository.Callback2 {

    override fun onSuccess(response: Any) {
        // A response of any other type returns without changing the list.
        val festivals = response as? WNZYFestivalsBean ?: return
        // Take at most the first five festivals.
        var lastIndex = 5
        // lastIndex becomes min(5, size) - 1. With 3 festivals the loop takes indices 0 to 2, and
        // with 8 it takes 0 to 4. With 0 it is -1, so the loop body never runs.
        if (festivals.festivalVOList.size < 5) {
            lastIndex = festivals.festivalVOList.size
        }

        lastIndex -= 1
        var i = 0
        while (i <= lastIndex) {
            val index = i++
            if (festivals.festivalVOList.size > 0) {
                (fragment.festivalsList.value as MutableList<WNZYFestivalsBean.DataDTO>).add(festivals.festivalVOList[index])

            }
            if (index == lastIndex) break
        }
        fragment.festivalsAdapter?.setList(fragment.festivalsList.value)
    }
}
