/*
 * Replaces the customer-service screen's question list with the loaded result and preselects the
 * first entry.
 */
package app.callback

import app.ads.callback.LocFileReader
import com.nordevio.tianqi.bean.WNZYHelpQuestionBean
import com.nordevio.tianqi.view.activity.WNZYContactCustomerServiceActivity

class HelpQuestionsCallback(
    val activity: WNZYContactCustomerServiceActivity
) : LocFileReader.Callback {

    override fun onSuccess(result: Any) {
        activity.questions.clear()
        // The cast checks only for ArrayList; the element types are not verified at runtime.
        activity.questions.addAll(result as ArrayList<WNZYHelpQuestionBean>)
        // Only a non-empty result selects the first question, records its id and refreshes the
        // adapter.
        if (activity.questions.size > 0) {
            activity.questions[0].selected = true
            activity.selectedId = activity.questions[0].id.toString()
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onDismiss() {}
}
