package app.ads.callback

/**
 * The reporter under the name some screens use; the work is AdEventReporter's.
 */
object EventReporter {

    interface ReportCallback : LocFileReader.Callback

    /** Sends the whitelist password. */
    fun submitPassword(password: String) = AdEventReporter.checkPassword(password)

    /** Reports the user's status, as after a change of settings. */
    fun reportEvent() = AdEventReporter.report()
}
