/*
 * Appends each loaded history entry to the activity's list and hands the whole list to the
 * adapter; a result of any other type is ignored.
 */
package app.callback

import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import com.nordevio.tianqi.view.activity.WNZYTodayHistoryActivity

class TodayHistoryDataCallback(val activity: WNZYTodayHistoryActivity) :
    CalendarRepository.Callback2 {
    override fun onSuccess(result: Any) {
        if (result is WNZYTodayHistoryBean) {
            val resultDTOs: MutableList<WNZYTodayHistoryBean.ResultDTO> = result.result

            // Entries are added, not replaced, so repeated calls accumulate.
            activity.historyList.value.addAll(resultDTOs)
            activity.adapter?.setList(
                activity.historyList.value
            )
        }
    }
}
