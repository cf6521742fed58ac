package app.event

/**
 * 事件消息体
 */
data class SimpleEvent(val simple: Int)
