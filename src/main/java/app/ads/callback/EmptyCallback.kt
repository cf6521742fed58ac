/*
 * Function value that does nothing; INSTANCE shares one instance.
 */
package app.ads.callback

/** 空回调实现 */
class EmptyCallback : () -> Unit {
    override fun invoke() {}
    companion object {
        @JvmField
        val INSTANCE = EmptyCallback()
    }
}
