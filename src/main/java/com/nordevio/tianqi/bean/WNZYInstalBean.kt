package com.nordevio.tianqi.bean

/**
 * Answer of a user-status report: how many reports the server holds for this install.
 */
class WNZYInstalBean(val djId: String? = null, val reportCount: Int = 0)
