/*
 * Converts a value typed into one of nine weight fields into the other eight, after a 400 ms
 * debounce. afterTextChanged parses the edited field's text, cancels any conversion still pending
 * in the activity's runnable, and posts a new one on the activity's handler, so only the last edit
 * in a burst is converted. The posted runnable calls applyConversions. That method finds the
 * source field by comparing it with each field looked up by id, then writes the derived values
 * with setText. All watchers on the same activity share that one runnable slot.
 */
package app.callback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYWeightConversionActivity

class WeightTextWatcher(
    val activity: WNZYWeightConversionActivity,
    val text: EditText
) : TextWatcher {

    /**
     * Takes the source field and the value as arguments, so the posted runnable uses what was
     * captured at edit time.
     */
    companion object {
        // Fills every other weight field from the value typed into [et]
        fun applyConversions(
            et: EditText,
            activity: WNZYWeightConversionActivity,
            value: Double,
            p0: Editable
        ) {
            // Views are matched by equality against each findViewById result, so et must be the
            // EditText in this layout; if it matches none, nothing is written. Each branch writes
            // the other eight fields and never et itself, and each setText notifies any
            // TextWatcher attached to the target. The factors keep fixed ratios: one et_zlkg is
            // 1000 et_zlg, one et_zlt is 1000 et_zlkg, one et_zlg is 1000 et_zlmg, one et_zlmg is
            // 1000 et_zlwk, and one et_zlj, et_zll or et_zlq is 500, 50 or 5 et_zlg.
            when (et) {
                // Example: 2500 here gives et_zlkg 2.5, et_zlt 0.0025, et_zlmg 2500000.0 and
                // et_zlq 500.0. et_zlwk shows 2.5E9, because Double.toString switches to exponent
                // form at 10^7 and above.
                activity.findViewById<EditText>(R.id.et_zlg) -> {
                    activity.findViewById<EditText>(R.id.et_zlkg).also { it.setText((value / 1000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlt).also { it.setText((value / 1000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlmg).setText((value * 1000.0).toString())
                    activity.findViewById<EditText>(R.id.et_zlwk).setText((1000000.0 * value).toString())
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 0.0022046).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).setText((value * 0.002).toString())
                    activity.findViewById<EditText>(R.id.et_zll).setText((value * 0.02).toString())
                    activity.findViewById<EditText>(R.id.et_zlq).setText((value * 0.2).toString())
                    // Only this branch logs, and it reads p0 again instead of using value.
                    val s = p0.toString().trim()
                    Log.d(activity.tag, "1==$s")
                }
                // Example: 1.5 gives et_zlg 1500.0, et_zlt 0.0015 and et_zlmg 1500000.0.
                activity.findViewById<EditText>(R.id.et_zlkg) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((value * 1000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlt).setText((value / 1000.0).toString())
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((1000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((1000000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 2.2046226).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).also { it.setText((2.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zll).also { it.setText((20.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlq).also { it.setText((200.0 * value).toString()) }
                }
                // Example: 0.002 gives et_zlkg 2.0 and et_zlg 2000.0, while et_zlwk shows 2.0E9.
                activity.findViewById<EditText>(R.id.et_zlt) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((value * 1000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).also { it.setText((1000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((1000000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((1000000000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 2204.6226218).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).also { it.setText((2000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zll).also { it.setText((20000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlq).also { it.setText((200000.0 * value).toString()) }
                }
                // Small results print in exponent form: 1 here gives et_zlkg 1.0E-6 and et_zlt
                // 1.0E-9, since Double.toString uses that form below 10^-3.
                activity.findViewById<EditText>(R.id.et_zlmg) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((value / 1000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).also { it.setText((value / 1000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlt).also { it.setText((value / 1000000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).setText((value * 1000.0).toString())
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 0.0000022046).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).setText((value * 0.000002).toString())
                    activity.findViewById<EditText>(R.id.et_zll).setText((value * 0.00002).toString())
                    activity.findViewById<EditText>(R.id.et_zlq).setText((value * 0.0002).toString())
                }
                // Divides down by powers of 1000; 5000 here gives et_zlmg 5.0 and et_zlg 0.005.
                activity.findViewById<EditText>(R.id.et_zlwk) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((value / 1000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).also { it.setText((value / 1000000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlt).also { it.setText((value / 1000000000000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((value / 1000.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 0.0000000022046).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).setText((value * 0.000000002).toString())
                    activity.findViewById<EditText>(R.id.et_zll).setText((value * 0.00000002).toString())
                    activity.findViewById<EditText>(R.id.et_zlq).setText((value * 0.0000002).toString())
                }
                // Example: 2 gives et_zlg 907.18474 and et_zlkg 0.9071848.
                activity.findViewById<EditText>(R.id.et_zllb) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).setText((value * 453.59237).toString())
                    activity.findViewById<EditText>(R.id.et_zlkg).setText((value * 0.4535924).toString())
                    activity.findViewById<EditText>(R.id.et_zlt).setText((value * 0.0004536).toString())
                    activity.findViewById<EditText>(R.id.et_zlmg).setText((value * 453592.37).toString())
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((453592370.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlj).setText((value * 0.9071847).toString())
                    activity.findViewById<EditText>(R.id.et_zll).setText((value * 9.0718474).toString())
                    activity.findViewById<EditText>(R.id.et_zlq).setText((value * 90.718474).toString())
                }
                // Example: 3 gives et_zlg 1500.0, et_zll 30.0 and et_zlq 300.0.
                activity.findViewById<EditText>(R.id.et_zlj) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((500.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).setText((value * 0.5).toString())
                    activity.findViewById<EditText>(R.id.et_zlt).setText((value * 0.0005).toString())
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((500000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((500000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 1.1023113).toString())
                    activity.findViewById<EditText>(R.id.et_zll).also { it.setText((10.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlq).also { it.setText((100.0 * value).toString()) }
                }
                // et_zlj is value divided by 10 here, matching 10 et_zll per et_zlj; 4 gives
                // et_zlj 0.4 and et_zlg 200.0.
                activity.findViewById<EditText>(R.id.et_zll) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((50.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).setText((value * 0.05).toString())
                    activity.findViewById<EditText>(R.id.et_zlt).setText((value * 0.00005).toString())
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((50000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((50000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 0.1102311).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).also { it.setText((value / 10.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlq).setText((value * 10.0).toString())
                }
                // Example: 20 gives et_zlg 100.0, et_zlj 0.2 and et_zll 2.0.
                activity.findViewById<EditText>(R.id.et_zlq) -> {
                    activity.findViewById<EditText>(R.id.et_zlg).also { it.setText((5.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlkg).setText((value * 0.005).toString())
                    activity.findViewById<EditText>(R.id.et_zlt).setText((value * 0.000005).toString())
                    activity.findViewById<EditText>(R.id.et_zlmg).also { it.setText((5000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zlwk).also { it.setText((5000000.0 * value).toString()) }
                    activity.findViewById<EditText>(R.id.et_zllb).setText((value * 0.01102311).toString())
                    activity.findViewById<EditText>(R.id.et_zlj).also { it.setText((value / 100.0).toString()) }
                    activity.findViewById<EditText>(R.id.et_zll).also { it.setText((value / 10.0).toString()) }
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    override fun afterTextChanged(p0: Editable) {
        // Cancels the conversion still waiting from an earlier edit. Because the runnable lives on
        // the activity, this also cancels one posted by any other watcher sharing this activity.
        activity.runnable?.let { activity.handler.removeCallbacks(it) }
        val input = p0.toString().trim()
        // Empty or blank input counts as "0", so clearing a field fills every other field with
        // 0.0.
        val newText = if (TextUtils.isEmpty(input)) "0" else input
        // Text that is not a number, such as "-" or ".", also falls back to 0.0, while exponent
        // forms like "1e3" parse to 1000.0.
        val parsedValue = newText.toDoubleOrNull() ?: 0.0
        val editText = text
        // The field and the parsed value are captured now and the runnable does not re-read the
        // text, so the edit whose runnable survives the delay decides the result.
        activity.runnable = Runnable { applyConversions(editText, activity, parsedValue, p0) }
        // Runs 400 ms later on activity.handler; any further edit within that time removes it and
        // posts a replacement.
        activity.handler.postDelayed(activity.runnable!!, 400)
    }

    /**
     * Only afterTextChanged reacts to edits; this callback and onTextChanged do nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
