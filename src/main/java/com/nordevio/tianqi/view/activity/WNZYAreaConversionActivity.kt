/*
 * An area conversion screen with nine input fields. A field that gains focus gets a new
 * AreaConversionWatcher attached to its text. A field that loses focus has the stored watcher
 * removed, so only the focused field carries a watcher while focus moves between fields. A
 * full-screen ad is preloaded once the views are set up.
 */
package com.nordevio.tianqi.view.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.text.TextWatcher
import android.view.View.OnFocusChangeListener
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import app.callback.AreaConversionWatcher
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseActivity

class WNZYAreaConversionActivity : BaseActivity() {
    val TAG = "LengthConversionActivity"
    var handler = Handler()
    private var editTexts = ArrayList<EditText>()
    /**
     * Holds only the most recently attached watcher, shared by all fields. The removal on focus
     * loss uses whatever watcher is stored here at that moment.
     */
    private var focusWatcher: TextWatcher? = null
    var pendingRunnable: Runnable? = null
    override fun getLayoutId(): Int {
        return R.layout.wnzy_activity_area_conversion
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Panning keeps the focused field visible when the soft keyboard opens, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        findViewById<ImageView>(R.id.toolbar_close_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_close_title).text = "面积转换"
        findViewById<TextView>(R.id.toolbar_close_title).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )


        // The fields are collected so one loop can give each the same focus handling.
        editTexts.add(findViewById(R.id.et_pfm))
        editTexts.add(findViewById(R.id.et_pfkm))
        editTexts.add(findViewById(R.id.et_pfha))
        editTexts.add(findViewById(R.id.et_pfare))
        editTexts.add(findViewById(R.id.et_pfdm))
        editTexts.add(findViewById(R.id.et_pfcm))
        editTexts.add(findViewById(R.id.et_pfmm))
        editTexts.add(findViewById(R.id.et_pfsq))
        editTexts.add(findViewById(R.id.et_pfgl))
        for (editText in editTexts) {
            editText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // A fresh watcher is built on every focus gain, tied to this particular field.
                    val focusMonitor = AreaConversionWatcher(this, editText)
                    focusWatcher = focusMonitor
                    editText.addTextChangedListener(focusMonitor)
                } else {
                    // Nothing is removed if no watcher has been stored yet.
                    focusWatcher?.let { editText.removeTextChangedListener(it) }
                }
            }
        }
        FullScreenAdManager.preloadCp5(this)
    }

}
