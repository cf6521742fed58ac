package app.event

/**
 * 事件消息体
 */
data class ActiveEvent(var isActive: Boolean, var source: Int)
