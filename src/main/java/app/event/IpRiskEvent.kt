package app.event

/**
 * 事件消息体
 */
data class IpRiskEvent(var isRiskUser: Boolean)
