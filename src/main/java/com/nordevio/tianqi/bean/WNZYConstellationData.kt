package com.nordevio.tianqi.bean

/**
 * A horoscope. For today/tomorrow health, love, money, work and all are scores 0-100; for a week
 * they are texts; for a month they read "percent：text".
 */
open class WNZYConstellationData(
    val name: String? = null,
    val health: String? = null,
    val color: String? = null,
    val qFriend: String? = null,
    val number: String? = null,
    val summary: String? = null,
    val love: String? = null,
    val money: String? = null,
    val work: String? = null,
    val all: String? = null,
    val job: String? = null
)
