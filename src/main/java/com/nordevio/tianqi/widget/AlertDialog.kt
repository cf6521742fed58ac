/*
 * Shows a two-button dialog whose tips, title and button labels come from the fragment arguments
 * "tips", "title", "positive" and "negative", each read once on first access. onStart fills the
 * views each time the dialog starts. Each button notifies listener, if it is set, and then
 * dismisses without failing if state was already saved.
 */
package com.nordevio.tianqi.widget

import android.annotation.SuppressLint
import android.widget.TextView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseDialogFragment

@SuppressLint("NonConstantResourceId")
class AlertDialog : BaseDialogFragment() {

    private val tips: String? by lazy { arguments?.getString("tips") }
    private val title: String? by lazy { arguments?.getString("title") }
    private val positiveText: String? by lazy { arguments?.getString("positive") }
    private val negativeText: String? by lazy { arguments?.getString("negative") }

    override fun layoutId(): Int = R.layout.widget_alert_dialog

    override fun onStart() {
        super.onStart()
        requireView().findViewById<TextView>(R.id.tv_tips)!!.text = tips
        requireView().findViewById<TextView>(R.id.tv_title)!!.text = title
        requireView().findViewById<TextView>(R.id.tv_yes)!!.text = positiveText
        requireView().findViewById<TextView>(R.id.tv_no)!!.text = negativeText
        requireView().findViewById<TextView>(R.id.tv_no)!!.setOnClickListener { view ->
            listener?.onConfirm()
            this@AlertDialog.dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener { view ->
            listener?.onCancel()
            this@AlertDialog.dismissAllowingStateLoss()
        }
    }

    interface ButtonListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Plain field, so it is null after the fragment is recreated, and taps then only dismiss.
     */
    var listener: ButtonListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
