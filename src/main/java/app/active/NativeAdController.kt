package app.active

import android.app.Dialog
import android.content.Context

/**
 * The base of the app's bottom dialogs: a dialog in the given theme.
 */
open class NativeAdController(context: Context?, themeResId: Int) : Dialog(context!!, themeResId)
