package app.util

import android.graphics.Typeface
import java.util.Hashtable

/** Fonts made from the app's assets, by asset path, made once and shared. */
object Typefaces {
    val cache = Hashtable<String, Typeface>()
}
