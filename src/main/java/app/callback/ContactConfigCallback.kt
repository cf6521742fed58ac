/*
 * Fills the contact screen's email, QQ and phone text views from a list of config entries, matched
 * by key, when the report call succeeds.
 */
package app.callback

import app.ads.callback.AdEventReporter
import com.nordevio.tianqi.bean.WNZYCommonConfigBean
import com.nordevio.tianqi.view.activity.WNZYContactCustomerServiceActivity

class ContactConfigCallback(private val activity: WNZYContactCustomerServiceActivity) :
    AdEventReporter.ReportCallback {

    override fun onSuccess(result: Any) {
        // The result is cast without a check, so a result that is not an ArrayList throws
        // ClassCastException here.
        activity.configList = result as ArrayList<WNZYCommonConfigBean>
        if (activity.configList.size > 0)
            activity.configList.forEach {
                // Entries with other keys are ignored; if a key repeats, the last entry's value
                // stays on screen.
                if (it.configKey.equals("vip_service_email")) {
                    activity.contactTvEmail.text = it.configValue
                } else if (it.configKey.equals("vip_service_qq")) {
                    activity.contactTvQq.text = it.configValue
                } else if (it.configKey.equals("vip_service_phone")) {
                    activity.contactTvMobile.text = it.configValue
                }
            }
    }

    override fun onError() {
    }
}
