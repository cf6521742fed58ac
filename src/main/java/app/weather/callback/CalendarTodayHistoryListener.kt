package app.weather.callback

import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment

class CalendarTodayHistoryListener(
    val fragment: WNZYCalendarFragment
) : CalendarRepository.Callback2 {

    override fun onSuccess(response: Any) {
        val history = response as? WNZYTodayHistoryBean ?: return
        // At most two entries are taken; a result with fewer than two items adds
        // only the items it has.
        for (i in 0 until minOf(2, history.result.size)) {
            (fragment.todayHistoryList.value as MutableList<WNZYTodayHistoryBean.ResultDTO>).add(history.result[i])
        }
        // Appends to the existing list, so repeated callbacks grow it rather than replace it.
        fragment.todayHistoryAdapter?.setList(fragment.todayHistoryList.value)
    }
}
