package app.ads.callback

import android.content.SharedPreferences

/** SharedPreferences 持有 */
object PrefsHolder {
    /**
     * Null until assigned. Readers must handle null.
     */
    @JvmField
    var prefs: SharedPreferences? = null
}
