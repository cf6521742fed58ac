/*
 * Shows seven length-unit input fields and converts between them through a UnitConversionWatcher,
 * and it also preloads a full-screen ad. setupViews collects the fields in editTexts and gives
 * each one a focus listener. Focus changes then move the single shared watcher, so only the field
 * being edited feeds the conversion.
 */
package com.nordevio.tianqi.view.activity

import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import app.callback.UnitConversionWatcher
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseActivity

class WNZYLengthConversionActivity : BaseActivity() {
    val tag = "LengthConversionActivity"

    private var textWatcher: TextWatcher? = null

    var handler = Handler()
    var delayedTask: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_length_conversion
    }

    override fun setupViews() {
        // ADJUST_PAN pans the window when the keyboard opens, instead of resizing the layout, so
        // the field being typed into stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener(this::onCloseClicked)

        val title = findViewById<TextView>(R.id.toolbar_close_title)
        title.text = "长度转换"
        title.setTextColor(ContextCompat.getColor(this, R.color.color_1a1a1a))

        editTexts.add(findViewById(R.id.et_hm))
        editTexts.add(findViewById(R.id.et_mm))
        editTexts.add(findViewById(R.id.et_km))
        editTexts.add(findViewById(R.id.et_cm))
        editTexts.add(findViewById(R.id.et_dm))
        editTexts.add(findViewById(R.id.et_in))
        editTexts.add(findViewById(R.id.et_gl))
        // Focus listeners are attached only to the fields added above, so a field left out of
        // editTexts never gets a conversion watcher.
        for (editText in editTexts) {
            editText.setOnFocusChangeListener { view, hasFocus ->
                onEditTextFocusChanged(editText, view, hasFocus)
            }
        }
        FullScreenAdManager.preloadCp5(this)
    }

    private var editTexts = mutableListOf<EditText>()

    private fun onCloseClicked(view: View) {
        finish()
    }

    // Only the focused field carries the conversion watcher
    private fun onEditTextFocusChanged(et: EditText, view: View, hasFocus: Boolean) {
        // A new watcher is built for the field that gains focus and stored in textWatcher. On
        // focus loss, whatever watcher that field currently holds is removed, so edits made by the
        // watcher to the other fields do not trigger more conversions.
        if (hasFocus) {
            textWatcher = UnitConversionWatcher(this, et)
            et.addTextChangedListener(textWatcher)
        } else if (textWatcher != null) {
            et.removeTextChangedListener(textWatcher)
        }
    }

}
