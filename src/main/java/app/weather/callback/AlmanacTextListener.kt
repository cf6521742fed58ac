package app.weather.callback

import app.ui.dialog.CalendarDialog
import com.nordevio.tianqi.view.fragment.WNZYAlmanacFragment

class AlmanacTextListener(
    val fragment: WNZYAlmanacFragment
) : CalendarDialog.OnDateSelectedListener {

    override fun onDateSelected(date: String?) {
        // A null date throws here; callers must always pass a non-null date string.
        fragment.selectedDate = date!!
        // Views are refreshed only after selectedDate is assigned, so they read the new value.
        fragment.updateDateViews()

    }
}
