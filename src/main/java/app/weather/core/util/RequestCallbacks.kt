package app.weather.core.util

import app.ads.callback.LocFileReader

object RequestCallbacks {
    /** The response observers' result callback under the name the horoscope screen uses. */
    interface ReportCallback : LocFileReader.Callback
}
