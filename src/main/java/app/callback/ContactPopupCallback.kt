/*
 * Dismisses the contact screen's popup on either outcome, and also closes the activity on success.
 */
package app.callback

import app.ads.callback.AdEventReporter
import com.nordevio.tianqi.view.activity.WNZYContactCustomerServiceActivity

class ContactPopupCallback(private val activity: WNZYContactCustomerServiceActivity) :
    AdEventReporter.ReportCallback {

    override fun onSuccess(result: Any) {
        activity.popupView?.dismiss()
        activity.finish()
    }

    override fun onError() {
        activity.popupView?.dismiss()
    }
}
