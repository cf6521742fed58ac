package app.util

import android.widget.Toast
import com.nordevio.tianqi.App

/** Short toasts from anywhere in the app. */
object ToastUtil {
    fun show(message: String) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
    }
}
