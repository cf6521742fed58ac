package com.nordevio.tianqi.bean

/**
 * Answer of the whitelist password: whiteListState "0" means this install is whitelisted.
 */
class WNZYWhiteListBean(val whiteListState: String? = null)
