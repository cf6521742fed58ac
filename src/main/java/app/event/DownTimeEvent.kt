package app.event

/**
 * 事件消息体
 */
data class DownTimeEvent(var downTime: Boolean)
