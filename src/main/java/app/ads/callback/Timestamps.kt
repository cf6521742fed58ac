/*
 * Holds one shared in-memory timestamp, which is zero until something sets it.
 */
package app.ads.callback

object Timestamps {
    var timestamp: Long = 0
}
