/*
 * Shows a centered exit popup with a close icon, a cancel button and a confirm button. Each of
 * them dismisses the popup and then calls its own listener method. On show, and only while
 * AppConfig.isFirstLaunch is true, it gives the shared FeedAdLoader this popup's context and an
 * ExitDialogAdListener built from this popup, then starts a load.
 */
package com.nordevio.tianqi.view.dialog

import ads.mediation.feed.FeedAdLoader
import app.ads.callback.AppConfig
import app.ui.dialog.ExitDialogAdListener
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.tianqi.R

class RTExitDialogPopup(
    context: Context
) : CenterPopupView(context) {
    var listener: RTExitListener? = null

    /**
     * Assigned in onCreate, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feed_container_exit_dialog: FrameLayout

    override fun getImplLayoutId(): Int = R.layout.dialog_exit_rt

    override fun onCreate() {
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        val cancelBtn = findViewById<TextView>(R.id.btn_cancel)
        val exitDialogBtn = findViewById<TextView>(R.id.btn_confirm)
        feed_container_exit_dialog = findViewById(R.id.feed_container_exit_dialog)

        closeIv.setOnClickListener {
            // In all three handlers dismiss() runs before the callback, so the listener is called
            // with the popup already closing. With a null listener the tap only closes the popup.
            dismiss()
            listener?.onClose()
        }

        cancelBtn.setOnClickListener {
            dismiss()
            listener?.cancel()
        }

        exitDialogBtn.setOnClickListener {
            dismiss()
            listener?.onExit()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // 初始化 FeedAdLoader
        if (AppConfig.isFirstLaunch) {
            // FeedAdLoader holds its context and listener in shared fields, so each show replaces
            // whatever an earlier popup stored there. Both are set before load() so the load
            // starts with this popup's values.
            FeedAdLoader.context = context
            FeedAdLoader.listener = ExitDialogAdListener(this, context)
            FeedAdLoader.load()
        }
    }

    public interface RTExitListener {
        public fun onClose()
        public fun cancel()
        public fun onExit()
    }
}
