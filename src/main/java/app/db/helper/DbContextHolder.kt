/*
 * Wraps a context and keeps one shared, nullable database reference.
 */
package app.db.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class DbContextHolder(val context: Context) {

    companion object {
        var database: SQLiteDatabase? = null
    }
}
