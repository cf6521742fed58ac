package app.weather.callback

import app.ui.dialog.CalendarDialog
import com.nordevio.tianqi.view.fragment.WNZYAlmanacFragment

class AlmanacTextListener(
    val fragment: WNZYAlmanacFragment
) : CalendarDialog.OnDateSelectedListener {

    override fun onDateSelected(date: String) {
        // The picker gives yyyy-M-d; the day's data is looked up as yyyy-MM-dd.
        fragment.selectedDate = fragment.shiftDate(date, 0)
        // Views are refreshed only after selectedDate is assigned, so they read the new value.
        fragment.updateDateViews()

    }
}
