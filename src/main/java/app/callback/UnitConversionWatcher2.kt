/*
 * Waits for typing in one volume field of the activity to pause, then rewrites every other volume
 * field from the number typed. Each afterTextChanged call cancels the activity's pending runnable,
 * parses the trimmed text, and posts a new runnable on the activity's handler with a 400 ms delay.
 * The runnable calls updateAllUnits, which picks the branch for the field this watcher was built
 * with and writes the other eight fields. The handler and the pendingRunnable slot belong to the
 * activity, so all watchers built on the same activity share them and cancel one another's queued
 * work.
 */
package app.callback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYVolumeConversionActivity

/**
 * 公共组件，体积单位转换
 */
class UnitConversionWatcher2(
    private val activity: WNZYVolumeConversionActivity,
    private val editText: EditText
) : TextWatcher {
    /**
     * Both hooks are left empty; only afterTextChanged reacts, once the Editable holds the final
     * text.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    @SuppressLint("LongLogTag")
    override fun afterTextChanged(p0: Editable) {
        // 移除之前的任务
        if (activity.pendingRunnable != null) {
            // Cancelling before posting means a quick run of edits such as "1", "12", "123" leaves
            // only the runnable for 123 queued, and it fires 400 ms after the last keystroke.
            activity.handler.removeCallbacks(activity.pendingRunnable!!)
        }
        // Trimming lets " 5 " parse as 5.0.
        val input = p0.toString().trim()
        val valueStr = if (TextUtils.isEmpty(input)) "0" else input
        // 解析为 double 供 updateAllUnits 使用
        val value = valueStr.toDoubleOrNull() ?: return
        // 创建新的任务
        activity.pendingRunnable = Runnable {
            //公共转换方法
            updateAllUnits(editText,activity, value)
        }
        // 延迟执行
        activity.handler.postDelayed(activity.pendingRunnable!!, 400) // 延迟 400 毫秒
    }
    /**
     * A private function in the companion takes the field, the activity and the value as
     * arguments. It reads no watcher state and is reached only through the posted runnable.
     */
    companion object {
        /**
         * 公共方法，用于数据转换
         */
        private fun updateAllUnits(editText: EditText,activity: WNZYVolumeConversionActivity, value: Double) {
            // The watched field is compared with each field looked up by id, and the first match
            // picks the branch. If none matches, nothing is written. Each branch writes the eight
            // fields other than the source, and Double.toString formats the result, so 2 m³ shows
            // "2000.0" in the dm³ field.
            if (editText == activity.findViewById(R.id.et_lfm)) {//立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value * 1000).toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 1000000).toString()) // 立方厘米
                // An Int literal times a Double gives a Double, so there is no Int overflow. 1 m³
                // gives 1.0E9, which Double.toString prints in exponent form because it is at
                // least 10^7.
                activity.findViewById<EditText>(R.id.et_lfmm).setText((1000000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfl).setText((value * 1000).toString()) // 升
                // 1 m³ is 10000 dL, so 3 m³ writes "30000.0".
                activity.findViewById<EditText>(R.id.et_lfdl).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((100000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 1000000).toString()) // 毫升
                // With value 2, the cubic-foot field gets about 70.629.
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 35.3147248).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfdm)) { //立方分米
                // Dividing by 1000.0 keeps the fractional part: 250 dm³ gives "0.25" m³.
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 1000.0).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 1000).toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((1000000 * value).toString())
                // A litre equals a cubic decimetre, so the value is copied as is; 1.5 writes
                // "1.5".
                activity.findViewById<EditText>(R.id.et_lfl).setText(value.toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((10 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((100 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 1000).toString()) // 毫升
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0353147).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfcm)) { //立方厘米
                // 2500 cm³ divided by 1000000 gives "0.0025" m³.
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 1000000).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value / 1000).toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((1000.0 * value).toString()) // 立方毫米
                activity.findViewById<EditText>(R.id.et_lfl).setText((value / 1000).toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((value / 10).toString())
                activity.findViewById<EditText>(R.id.et_lfml).setText(value.toString()) // 毫升

                // The factor is given to three significant digits, so 1000 cm³ shows about 0.0353
                // ft³.
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0000353).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfmm)) { //立方毫米
                // Small results print in exponent form: 5 mm³ divided by 1e9 gives "5.0E-9",
                // because Double.toString switches to that form below 10^-3.
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 1000000000).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value / 1000000).toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value / 1000).toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfl).setText((value / 1000000).toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((value / 100000).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((value / 10000).toString())
                activity.findViewById<EditText>(R.id.et_lfml).setText((value / 1000).toString()) // 毫升
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0000000353).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfl)) { //升
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 1000.0).toString()) // 立方米
                // The litre branch mirrors the dm³ branch, copying the value unchanged into the
                // dm³ field.
                activity.findViewById<EditText>(R.id.et_lfdm).setText(value.toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 1000).toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((1000000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfdl).setText((10 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((100 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 1000).toString()) // 毫升
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0353147).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfdl)) { //分升
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 10000).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value / 10).toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 100).toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((100000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfl).setText((value / 10).toString()) // 升
                // 3 dL gives "30.0" cL.
                activity.findViewById<EditText>(R.id.et_lfcl).setText((10.0 * value).toString()) // 厘升
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 100).toString()) // 毫升
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0035315).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfcl)) { //厘升
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 100000).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value / 100).toString()) // 立方分米
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 10).toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((10000 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfl).setText((value / 100).toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((value / 10).toString()) // 分升
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 10).toString()) // 毫升
                // 100 cL gives about 0.0353 ft³, consistent with 1 L giving about 0.0353 in the
                // litre branch.
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.00035315).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfml)) { //毫升
                activity.findViewById<EditText>(R.id.et_lfm).setText((value / 1000000).toString()) // 立方米
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value / 1000).toString()) // 立方分米
                // A millilitre equals a cubic centimetre, so the value is copied unchanged.
                activity.findViewById<EditText>(R.id.et_lfcm).setText(value.toString()) // 立方厘米
                activity.findViewById<EditText>(R.id.et_lfmm).setText((value * 1000.0).toString()) // 立方毫米
                activity.findViewById<EditText>(R.id.et_lfl).setText((value / 1000).toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((value / 100).toString())
                activity.findViewById<EditText>(R.id.et_lfcl).setText((value / 10).toString())
                activity.findViewById<EditText>(R.id.et_lfcuft).setText((value * 0.0000353150).toString()) // 立方英尺
            } else if (editText == activity.findViewById(R.id.et_lfcuft)) { //立方英尺
                // This branch multiplies every target by a factor derived from 0.0283168 m³ per
                // cubic foot, so 1 ft³ writes "0.0283168" m³ and "28.3168" L.
                activity.findViewById<EditText>(R.id.et_lfm).setText((value * 0.0283168).toString()) // 米³
                activity.findViewById<EditText>(R.id.et_lfdm).setText((value * 28.3168).toString()) // 分米³
                activity.findViewById<EditText>(R.id.et_lfcm).setText((value * 28316.8).toString()) // 立方厘米
                // The Int literal times the Double gives a Double, so 1 ft³ prints as "2.83168E7".
                activity.findViewById<EditText>(R.id.et_lfmm).setText((28316800 * value).toString())
                activity.findViewById<EditText>(R.id.et_lfl).setText((value * 28.3168).toString()) // 升
                activity.findViewById<EditText>(R.id.et_lfdl).setText((value * 283.168).toString()) // 分升
                activity.findViewById<EditText>(R.id.et_lfcl).setText((value * 2831.68).toString()) // 厘升
                activity.findViewById<EditText>(R.id.et_lfml).setText((value * 28316.8).toString()) // 毫升
            }
        }
    }
}
