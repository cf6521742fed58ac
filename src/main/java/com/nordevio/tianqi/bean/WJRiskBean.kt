package com.nordevio.tianqi.bean

/**
 * Answer of the IP risk check: type "1" is a risky user, any other value is not.
 */
class WJRiskBean(val type: String? = null)
