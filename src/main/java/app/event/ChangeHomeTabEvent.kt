package app.event

/**
 * 切换首页页面事件消息体
 */
data class ChangeHomeTabEvent(val type: Int)
