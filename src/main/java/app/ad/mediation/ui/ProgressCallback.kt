package app.ad.mediation.ui

/**
 * 进度回调接口
 */
interface ProgressCallback {
    /**
     * 当进度发生变化时调用
     * @param current 当前进度值
     * @param max 总进度最大值
     */
    fun onProgress(current: Int, max: Int)

    /**
     * 当进度完成时调用
     */
    fun onFinish()
}
