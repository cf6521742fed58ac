package com.nordevio.tianqi.bean

/**
 * The horoscope answer; its callback reads it as WNZYConstellationData.
 */
class WNZYConstellationFortune : WNZYConstellationData()
