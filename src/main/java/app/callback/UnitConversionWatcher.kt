/*
 * Debounces typing in a length field of WNZYLengthConversionActivity and then rewrites the other
 * fields from the typed value. afterTextChanged cancels the activity's pending delayedTask, parses
 * the trimmed text and posts a new Runnable on the activity's handler to run 400 ms later. The
 * handler and delayedTask live on the activity, so any watcher built on the same activity shares
 * one pending task, and the latest edit wins. The Runnable calls convertAndDisplay, which picks a
 * branch by the watched EditText and writes derived values into the other fields.
 */
package app.callback

import app.ads.helper.AdViewHelper

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.activity.WNZYLengthConversionActivity

/**
 * et is the field this watcher listens to, and it alone decides which conversion branch runs
 * later.
 */
class UnitConversionWatcher(
    private val activity:
    WNZYLengthConversionActivity,
    private val et: EditText
) : TextWatcher {
    /**
     * Only the finished text is used, so the before and during hooks stay empty.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    @SuppressLint("LongLogTag")
    override fun afterTextChanged(p0: Editable) {
        // 取消尚未执行的转换任务
        activity.delayedTask?.let { activity.handler.removeCallbacks(it) }

        val inputValue: String =
            p0.toString().trim()

        // 检查输入是否为空
        if (TextUtils.isEmpty(inputValue)) {
            // By this point the previous task is already cancelled, so clearing the field leaves
            // the other fields at their last values and schedules nothing.
            return
        }

        // 将输入值转换为浮点数
        val originalValue = inputValue.toDoubleOrNull() ?: return

        // 新的延迟任务
        activity.delayedTask = Runnable {
            // 执行单位转换操作
            convertAndDisplay(et, activity, originalValue, p0)
        }

        // 发出转换界面刷新的延迟任务，0.4秒后执行
        activity.handler.postDelayed(activity.delayedTask!!, 400)
    }

    /**
     * convertAndDisplay runs on the handler when the delayed task fires. originalValue is the
     * number parsed at post time, while p0 is the live Editable, so the log shows its text at run
     * time.
     */
    companion object {
        // 封装转换和显示逻辑
        private fun convertAndDisplay(
            et: EditText,
            activity: WNZYLengthConversionActivity,
            originalValue: Double,
            p0: Editable
        ) {
            // 这里执行单位转换操作，根据原值计算出各个单位的值，并显示到对应的EditText中
            val tag = activity.tag
            // Each branch compares et with a fresh findViewById lookup, so at most one branch
            // runs. Every branch writes all six other fields, and an et matching none of the seven
            // ids writes nothing. Here et is et_hm: 2500 gives 2.5 in et_mm and 0.0025 in et_km.
            if (et == activity.findViewById<EditText>(R.id.et_hm)) {
                // 输入为毫米
                // 米转换
                val meters = originalValue / 1000
                activity.findViewById<EditText>(R.id.et_mm).setText(meters.toString())

                // 千米转换
                val kilometers = originalValue / 1000000
                activity.findViewById<EditText>(R.id.et_km).setText(kilometers.toString())

                // 厘米转换
                AdViewHelper.setScaledText(originalValue, 100, activity.findViewById(R.id.et_cm))

                // 分米转换
                AdViewHelper.setScaledText(originalValue, 10, activity.findViewById(R.id.et_dm))

                // 英寸转换
                val inches = meters / 0.0254
                // Inches come from the metres value rather than the raw input: 2500 / 1000 /
                // 0.0254 ≈ 98.43.
                activity.findViewById<EditText>(R.id.et_in).setText(inches.toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", kilometers)

                // The number at the start of each log message tells which branch ran.
                Log.d(
                    tag, "1==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_mm)) {
                // 输入为米
                // 毫米转换
                val factor = 1000.0
                // For et_mm, factor 1000 is passed with the input to AdViewHelper.setProduct for
                // et_hm and also divides the input for et_km, so 3 gives 0.003.
                AdViewHelper.setProduct(originalValue, factor, activity.findViewById(R.id.et_hm))

                // 千米转换
                val km = originalValue / factor
                activity.findViewById<EditText>(R.id.et_km).setText(km.toString())

                // 厘米转换
                AdViewHelper.setProduct(100.0, originalValue, activity.findViewById(R.id.et_cm))

                // 分米转换
                AdViewHelper.setProduct(10.0, originalValue, activity.findViewById(R.id.et_dm))

                // 英寸转换
                val inches = originalValue / 0.0254
                // Inches divide the input directly: 3 / 0.0254 ≈ 118.11.
                activity.findViewById<EditText>(R.id.et_in).setText(inches.toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", km)

                Log.d(
                    tag, "2==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_km)) {
                // 输入为千米
                // 毫米转换
                AdViewHelper.setProduct(
                    1000000.0,
                    originalValue,
                    activity.findViewById(R.id.et_hm)
                )

                // 米转换
                val meters = 1000 * originalValue
                // meters is kept so inches can be derived from it: 2 in et_km gives 2000 here and
                // about 78740.16 in et_in.
                activity.findViewById<EditText>(R.id.et_mm).setText(meters.toString())

                // 厘米转换
                AdViewHelper.setProduct(
                    100000.0,
                    originalValue,
                    activity.findViewById(R.id.et_cm)
                )

                // 分米转换
                AdViewHelper.setProduct(
                    10000.0,
                    originalValue,
                    activity.findViewById(R.id.et_dm)
                )

                // 英寸转换
                val inches = meters / 0.0254
                activity.findViewById<EditText>(R.id.et_in).setText(inches.toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", originalValue)

                Log.d(
                    tag, "3==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_dm)) {
                // 输入为分米
                // 毫米转换
                val dmPerKm = 10000.0
                // 1 dm is 100 mm: 5 dm gives 500 mm, 0.5 m and 0.0005 km.
                AdViewHelper.setProduct(originalValue, 100.0, activity.findViewById(R.id.et_hm))

                // 千米转换
                val km = originalValue / dmPerKm
                // Double.toString switches to exponent form for small values, so 5 dm shows as
                // "5.0E-4" in et_km.
                activity.findViewById<EditText>(R.id.et_km).setText(km.toString())

                // 米转换
                val dmPerM = 10.0
                // The same 10.0 divides here to get metres and is passed to setProductChecked for
                // et_cm below.
                val meters = originalValue / dmPerM
                activity.findViewById<EditText>(R.id.et_mm).setText(meters.toString())

                // 厘米转换
                AdViewHelper.setProductChecked(activity.findViewById(R.id.et_cm), "et_cm", dmPerM, originalValue)

                // 英寸转换
                val inches = meters / 0.0254
                // 5 dm becomes 0.5 m and then about 19.69 inches.
                activity.findViewById<EditText>(R.id.et_in).setText(inches.toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", km)

                Log.d(
                    tag, "4==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_cm)) {
                // 输入为厘米
                // 毫米转换
                val factor = 10.0
                // For et_cm, factor 10 is used both ways: it is passed with the input for et_hm
                // and divides the input for et_dm, so 250 gives 25 there.
                AdViewHelper.setProduct(
                    originalValue,
                    factor,
                    activity.findViewById(R.id.et_hm)
                )

                // 千米转换
                val km = originalValue / 100000
                // 250 gives 0.0025 here and 2.5 in et_mm two lines below.
                activity.findViewById<EditText>(R.id.et_km).setText(km.toString())

                // 米转换
                val meters = originalValue / 100
                activity.findViewById<EditText>(R.id.et_mm).setText(meters.toString())

                // 分米转换
                activity.findViewById<EditText>(R.id.et_dm).setText((originalValue / factor).toString())

                // 英寸转换
                val inches = meters / 0.0254
                // 2.5 m / 0.0254 ≈ 98.43, again taken from metres.
                activity.findViewById<EditText>(R.id.et_in).setText(inches.toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", km)

                Log.d(
                    tag, "5==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_in)) {
                // 输入为英寸
                // 毫米 转换
                activity.findViewById<EditText>(R.id.et_hm)
                    .setText((1000 * originalValue * 0.0254).toString())

                // 千米 转换
                val km = originalValue / 1000 * 0.0254
                // Dividing by 1000 before multiplying by 0.0254 equals metres / 1000: 100 inches
                // gives 0.00254 here, and et_hm above got 1000 × 100 × 0.0254 = 2540.
                activity.findViewById<EditText>(R.id.et_km).setText(km.toString())

                // 米 转换
                AdViewHelper.setProductChecked(
                    activity.findViewById(R.id.et_mm),
                    "et_mm",
                    originalValue,
                    0.0254
                )

                // 分米 转换
                activity.findViewById<EditText>(R.id.et_dm)
                    .setText((10 * originalValue * 0.0254).toString())

                // 厘米 转换
                activity.findViewById<EditText>(R.id.et_cm)
                    .setText((100 * originalValue * 0.0254).toString())

                // 公里转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_gl), "et_gl", km)

                // Unlike the other branches, the et_mm value here goes through setProductChecked
                // with the input and 0.0254, not through setText.
                Log.d(
                    tag, "6==" +
                            p0.toString().trim()
                )
            } else if (et == activity.findViewById<EditText>(R.id.et_gl)) {
                // 输入为公里
                // 毫米转换
                AdViewHelper.setProduct(
                    1000000.0,
                    originalValue,
                    activity.findViewById(R.id.et_hm)
                )

                // 米转换
                val meters = 1000 * originalValue
                // The et_gl branch uses the same factors as the et_km branch, but it writes the
                // input into et_km: 1.5 gives 1500 here.
                activity.findViewById<EditText>(R.id.et_mm).setText(meters.toString())

                // 厘米转换
                AdViewHelper.setProduct(
                    100000.0,
                    originalValue,
                    activity.findViewById(R.id.et_cm)
                )

                // 分米转换
                AdViewHelper.setProduct(10000.0, originalValue, activity.findViewById(R.id.et_dm))

                // 英寸转换
                activity.findViewById<EditText>(R.id.et_in).setText((meters / 0.0254).toString())

                // 千米转换
                AdViewHelper.setNumberChecked(activity.findViewById(R.id.et_km), "et_km", originalValue)

                // This is the last branch, so an et outside these seven ids falls through
                // silently.
                Log.d(
                    tag, "7==" +
                            p0.toString().trim()
                )
            }
        }
    }
}
