/*
 * Shows a centered popup with a password field and two buttons, and passes the user's choice to an
 * optional listener. Cancel closes the popup before calling cancel(), while confirm hands the
 * trimmed text to onConfirm() and leaves the popup open.
 */
package com.nordevio.tianqi.view.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.tianqi.R

class InputPasswordDialogPopup(
    context: Context
) : CenterPopupView(context) {
    var listener: InputPasswordListener? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_input_password

    override fun onCreate() {
        // The !! makes onCreate throw if the layout lacks any of these three ids.
        val cancelBtn = findViewById<TextView>(R.id.btn_cancel)!!
        val confirmBtn = findViewById<TextView>(R.id.btn_confirm)!!
        val passwordInput = findViewById<EditText>(R.id.input_password)!!

        cancelBtn.setOnClickListener {
            dismiss()
            listener?.cancel()
        }

        confirmBtn.setOnClickListener {
            // Only leading and trailing whitespace is removed, so an entry of only spaces reaches
            // onConfirm empty.
            val password = passwordInput.text.toString().trim()

            listener?.onConfirm(password)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    public interface InputPasswordListener {
        public fun cancel()

        public fun onConfirm(password: String)
    }
}
