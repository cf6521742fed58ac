/*
 * Writes debug log messages under one fixed tag.
 */
package app.db.helper

import android.util.Log

class SqliteLogger {

    private val tag = "sqlite"

    companion object {
        /**
         * Created once by the factory, under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SqliteLoggerFactory)
    }

    fun log(message: String) {
        Log.d(tag, message)
    }
}
