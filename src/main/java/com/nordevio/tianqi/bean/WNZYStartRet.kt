package com.nordevio.tianqi.bean

/**
 * Answer of the install registration and of the config call: the ids the server gave this
 * install and the switches it sets (review mode, ads, whitelist state "0" = whitelisted).
 */
class WNZYStartRet(
    val appId: String? = null,
    val djId: String = "",
    val riseId: String = "",
    val isCheck: Boolean = false,
    val isShowAd: Boolean = true,
    val whiteListState: String = ""
)
