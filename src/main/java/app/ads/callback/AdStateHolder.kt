/*
 * Load state and last load time for each reward loader.
 */
package app.ads.callback

/** 激励视频加载状态与上次加载时间 */
object AdStateHolder {
    @JvmField
    var loadStateA = 0
    @JvmField
    var loadStateB = 0
    @JvmField
    var lastShowTimeA = 0L
    @JvmField
    var lastShowTimeB = 0L
}
