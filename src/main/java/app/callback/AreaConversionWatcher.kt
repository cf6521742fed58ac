/*
 * A debounced text watcher for one field of the area conversion screen. After each edit it trims
 * the text, treats blank input as 0 and parses it as a Double. It then cancels the conversion
 * already waiting in the activity's pendingRunnable and posts a new one on the activity's handler
 * with a 400 ms delay, so only the last edit in a quick burst is converted. The runnable calls
 * convertArea, which finds the unit of the watched field and fills the other unit fields.
 * pendingRunnable and handler belong to the activity, so every watcher built with the same
 * activity shares the one pending slot.
 */
package app.callback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYAreaConversionActivity

/**
 * editText is the field this watcher is attached to; convertArea compares it against the screen's
 * fields to choose the source unit.
 */
class AreaConversionWatcher(
    private val activity: WNZYAreaConversionActivity,
    private val editText: EditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    @SuppressLint("LongLogTag")
    override fun afterTextChanged(s: Editable) {
        // Cancel the conversion still waiting from an earlier edit before anything else, so typing
        // "125" quickly runs one conversion for 125 instead of three.
        activity.pendingRunnable?.let { activity.handler.removeCallbacks(it) }
        var aa = s.toString()
        aa = aa.trim()
        // A cleared field converts as 0, so every other field is then set to "0.0".
        if (TextUtils.isEmpty(aa)) {
            aa = "0"
        }
        // Text that does not parse, such as "-" or "1.2.", returns here after the cancel above, so
        // nothing is rescheduled and the other fields keep their previous values.
        val value = aa.toDoubleOrNull() ?: return  // 前面输入框内的值
        // The runnable captures the value parsed now; it does not read the field again when it
        // runs.
        activity.pendingRunnable = Runnable {
            convertArea(editText, activity, value, s)
        }
        // The non-null assertion holds because pendingRunnable was assigned just above on the same
        // call.
        activity.handler.postDelayed(activity.pendingRunnable!!, 400)
    }

    companion object {
        /**
         * Tests the fields in a fixed order and runs only the first branch that matches; if
         * editText matches none of them, nothing changes. Each result is written with
         * Double.toString, so very small or very large values appear in E notation, e.g. 1.0 in
         * et_pfm gives "1.0E-6" in et_pfkm.
         */
        private fun convertArea(
            editText: EditText,
            activity: WNZYAreaConversionActivity,
            value: Double,
            editable: Editable
        ) {
            // Worked example: 2.5 here gives 2.5E-4 in et_pfha, 0.025 in et_pfare and 250.0 in
            // et_pfdm.
            if (editText == activity.findViewById<EditText>(R.id.et_pfm)) { // 平方米 - 转换
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((value * 100).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((value * 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 1550.00310001).toString())
                // et_pfgl uses the same divisor as et_pfkm, so both fields always show the same
                // value.
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 1000000).toString())
                // Logs only in this branch. It reads the editable when the runnable runs, so a
                // blank field logs an empty string while value is 0.0.
                Log.d(activity.TAG, "1==" + editable.toString().trim())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfkm)) { // 平方公里
                activity.findViewById<EditText>(R.id.et_pfm).setText((value * 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((100 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((100000000 * value).toString())
                // 10000000000 is outside the Int range, so it is written as a Long; multiplying a
                // Long by a Double gives a Double.
                activity.findViewById<EditText>(R.id.et_pfcm).setText((10000000000L * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((1000000000000L * value).toString())
                // 1.55000310001E9 is the square metre factor 1550.00310001 times 1,000,000 square
                // metres per et_pfkm unit.
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 1.55000310001E9).toString())
                // et_pfgl takes the value unchanged, matching the 1:1 scale used between et_pfkm
                // and et_pfgl.
                activity.findViewById<EditText>(R.id.et_pfgl).setText(value.toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfha)) { // 公顷
                activity.findViewById<EditText>(R.id.et_pfm).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((100.0 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((1000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((100000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((10000000000L * value).toString())
                // 1.550003100006E7 is 1550.0031 per square metre times 10,000 square metres per
                // et_pfha unit.
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 1.550003100006E7).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 100).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfare)) { // 公亩
                activity.findViewById<EditText>(R.id.et_pfm).setText((value * 100).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((value * 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((1000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((100000000 * value).toString())
                // 155000.3100006 is the square metre factor scaled by the 100 square metres per
                // et_pfare unit.
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 155000.3100006).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 10000).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfdm)) { // 平方分米
                activity.findViewById<EditText>(R.id.et_pfm).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 100000000).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value / 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((100 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((value * 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 15.500031).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 100000000).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfcm)) { // 平方厘米
                activity.findViewById<EditText>(R.id.et_pfm).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 10000000000L).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value / 100000000).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((value / 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((100.0 * value).toString())
                // Example: 10 here gives 1.550003 in et_pfsq and 1000.0 in et_pfmm.
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 0.1550003).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 10000000000L).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfmm)) { // 平方毫米
                activity.findViewById<EditText>(R.id.et_pfm).setText((value / 1000000).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value / 1000000000000L).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value / 10000000000L).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((value / 100000000).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 0.001550003).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value / 1000000000000L).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfsq)) { // 平方英寸
                // The et_pfsq branch uses its own factors rather than inverting the ones above.
                // For example, 100 gives about 0.06452 in et_pfm and about 645.16 in et_pfcm.
                activity.findViewById<EditText>(R.id.et_pfm).setText((value * 0.0006452).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText((value * 6.452e-10).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((value * 6.452e-08).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((value * 6.452e-06).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((value * 0.064516).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((value * 6.4516).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((value * 645.16).toString())
                activity.findViewById<EditText>(R.id.et_pfgl).setText((value * 6.452e-10).toString())
            } else if (editText == activity.findViewById<EditText>(R.id.et_pfgl)) {
                activity.findViewById<EditText>(R.id.et_pfm).setText((1000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfha).setText((100 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfare).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfdm).setText((100000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_pfcm).setText((10000000000L * value).toString())
                activity.findViewById<EditText>(R.id.et_pfmm).setText((1000000000000L * value).toString())
                activity.findViewById<EditText>(R.id.et_pfsq).setText((value * 1.55000310001E9).toString())
                activity.findViewById<EditText>(R.id.et_pfkm).setText(value.toString())
            }
        }
    }
}
