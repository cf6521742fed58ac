package lib.weather.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the screen clazz with bundle as its extras; with finish, the activity that opens it
 * closes.
 */
fun startPage(context: Context, clazz: Class<*>, finish: Boolean, bundle: Bundle?) {
    val intent = Intent(context, clazz)
    bundle?.let { intent.putExtras(it) }
    context.startActivity(intent)
    if (finish && context is Activity) context.finish()
}
