/*
 * Converts weights between nine unit fields. The fields are collected in editTexts, and each gets
 * a focus listener. On focus gain, a new WeightTextWatcher is attached to that field and kept in
 * textWatcher. On focus loss, the watcher is taken off again, so only edits in the focused field
 * trigger conversion. The screen also preloads a full-screen ad.
 */
package com.nordevio.tianqi.view.activity

import app.callback.WeightTextWatcher
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import android.os.Handler
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseActivity
import kotlinx.android.synthetic.main.wnzy_activity_weight_conversion.*

class WNZYWeightConversionActivity : BaseActivity() {
    val tag = "LengthConversionActivity"
    override fun getLayoutId() = R.layout.wnzy_activity_weight_conversion
    private val editTexts = ArrayList<EditText>()
    private var textWatcher: TextWatcher? = null
    val handler = Handler()
    var runnable: Runnable? = null
    override fun initView() {
        // Pans the window to keep the focused field visible above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        toolbar_close_iv.setOnClickListener {
            finish()
        }
        toolbar_close_title.text = "重量转换"
        toolbar_close_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        editTexts.add(et_zlg)
        editTexts.add(et_zlkg)
        editTexts.add(et_zlt)
        editTexts.add(et_zlmg)
        editTexts.add(et_zlwk)
        editTexts.add(et_zllb)
        editTexts.add(et_zlj)
        editTexts.add(et_zll)
        editTexts.add(et_zlq)
        // The watcher reference is replaced on each focus gain, and focus loss removes the
        // currently stored watcher from the field losing focus.
        editTexts.forEach {
            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    textWatcher = WeightTextWatcher(this, it)
                    it.addTextChangedListener(textWatcher)
                } else {
                    if (null != textWatcher) {
                        it.removeTextChangedListener(textWatcher)
                    }
                }
            }
        }
        // Preloads the full-screen ad when the screen is set up, as the volume conversion screen
        // does.
        FullScreenAdManager.preloadCp1(this)
    }

}
