package app.db.helper

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The factory and errorHandler parameters are accepted but never forwarded; the superclass always
 * receives null for both.
 */
class DatabaseHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int, errorHandler: DatabaseErrorHandler?) : SQLiteOpenHelper(context, name, null, version, null) {

    override fun onCreate(db: SQLiteDatabase?) {
        val createPersonTableSQL = "create table person(id varchar(64) primary key,name varchar(64))"
        db?.execSQL(createPersonTableSQL)
    }

    /**
     * Runs each version step after oldVersion through newVersion inside one transaction, so a
     * failing step rolls back every step.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        SqliteLogger.instance.log("onUpgrade，newVersion is $newVersion")
        if (db == null) return
        db.beginTransaction()
        try {
            // The range starts after oldVersion, so steps already applied are not run again.
            for (version in oldVersion + 1..newVersion) {
                when (version) {
                    2 -> {
                        val alterPersonTableSQL = "alter table person add other varchar(64)"
                        SqliteLogger.instance.log(alterPersonTableSQL)
                        db.execSQL(alterPersonTableSQL)
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            SqliteLogger.instance.log("Tarnwick:SQLiteDatabase upgrade failed.")
        } finally {
            db.endTransaction()
        }
    }
}
