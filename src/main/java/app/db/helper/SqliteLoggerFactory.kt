/*
 * Supplies a new logger each time it is invoked, as the lazy holder needs.
 */
package app.db.helper

object SqliteLoggerFactory : () -> SqliteLogger {

    override fun invoke(): SqliteLogger {
        return SqliteLogger()
    }
}
