/*
 * Shows a progress dialog with no title and the given text. Because it is not cancelable, the back
 * key cannot close it, so the caller must call dismiss.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.nordevio.tianqi.R

/**
 * @Description 加载中text
 */
class LoadingDialog(context: Context, val text: String) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_progress_loading)
        setCancelable(false)
        findViewById<TextView>(R.id.loading_text)?.text = text
    }
}
