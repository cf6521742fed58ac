package app.ad.mediation.fullscreen

/**
 * 通用回调接口，表示一个结果可用。
 *
 * @param <T>    要传递结果信息的对象类型。
 */
interface ResultCallback<in T: Any> {
    /**
     * position comes before the item; T is contravariant, so a callback for a supertype can stand
     * in for one for a subtype.
     */
    fun onItemClick(position: Int, data: T)
}
