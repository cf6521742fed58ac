/*
 * Converts volumes between nine unit fields. Each EditText is registered in editTexts and gets a
 * focus listener. When a field gains focus, a new UnitConversionWatcher2 is attached to that field
 * and kept in textWatcher. When the field loses focus, the watcher is removed again, so typing in
 * the focused field is what drives the conversion. A full-screen ad is preloaded when the view is
 * set up.
 */
package com.nordevio.tianqi.view.activity

import app.callback.UnitConversionWatcher2
import android.os.Build
import android.os.Handler
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseActivity
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import kotlinx.android.synthetic.main.wnzy_activity_volume_conversion.*

class WNZYVolumeConversionActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.wnzy_activity_volume_conversion
    // Holds the nine input fields in the order they are added in initView.
    private val editTexts = ArrayList<EditText>()
    private var textWatcher: TextWatcher? = null
    val handler = Handler()
    var pendingRunnable: Runnable? = null

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView() {
        // Pans the window so the focused field stays above the soft keyboard instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        toolbar_close_iv.setOnClickListener {
            finish()
        }
        toolbar_close_title.text = "体积转换"
        toolbar_close_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        editTexts.add(et_lfm)
        editTexts.add(et_lfdm)
        editTexts.add(et_lfcm)
        editTexts.add(et_lfmm)
        editTexts.add(et_lfl)
        editTexts.add(et_lfdl)
        editTexts.add(et_lfcl)
        editTexts.add(et_lfml)
        editTexts.add(et_lfcuft)
        // Each focus gain replaces textWatcher with a new watcher, and focus loss removes whatever
        // watcher is stored at that moment from the field that lost focus.
        editTexts.forEach {
            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    textWatcher = UnitConversionWatcher2(this, it)
                    it.addTextChangedListener(textWatcher)
                } else {
                    if (null != textWatcher) {
                        it.removeTextChangedListener(textWatcher)
                    }
                }
            }
        }
        FullScreenAdManager.preloadCp1(this)
    }
}
