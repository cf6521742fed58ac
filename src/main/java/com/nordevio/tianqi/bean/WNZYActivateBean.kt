package com.nordevio.tianqi.bean

/**
 * Answer of the set-up (activation) and unusual-action calls: state "1" when the install is
 * activated, or when its IP now counts as risky.
 */
class WNZYActivateBean(val djId: String? = null, val state: String? = null)
