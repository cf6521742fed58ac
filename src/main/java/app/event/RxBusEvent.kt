package app.event

/**
 * Data to send
 *
 * @param str String data
 */
data class RxBusEvent(val str: String)
