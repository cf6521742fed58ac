/*
 * Loads festival data into the festivals activity's list and adapter.
 */
package app.callback

import app.ads.callback.CalendarRepository
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import com.nordevio.tianqi.view.activity.WNZYFestivalsActivity

class FestivalsLoadCallback(private val activity: WNZYFestivalsActivity) :
    CalendarRepository.Callback2 {

    override fun onSuccess(data: Any) {
        if (data is WNZYFestivalsBean) {
            // The new entries are appended to the existing list, so repeated loads add to what is
            // already there. Data of any other type is ignored.
            activity.festivals.addAll(data.festivalVOList)
            activity.adapter?.setList(activity.festivals)
        }
    }
}
