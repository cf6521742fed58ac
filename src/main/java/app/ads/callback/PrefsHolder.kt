package app.ads.callback

import android.content.SharedPreferences

/** SharedPreferences 持有 */
object PrefsHolder {
    /**
     * Set by App.onCreate, before anything reads it.
     */
    lateinit var prefs: SharedPreferences
}
