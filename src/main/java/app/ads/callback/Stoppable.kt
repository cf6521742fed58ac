/*
 * Declares one stop() operation for halting an implementing object.
 */
package app.ads.callback

interface Stoppable {
    fun stop()
}
