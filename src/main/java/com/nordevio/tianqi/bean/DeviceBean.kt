/*
 * Carries one device kind as an integer type code.
 */
package com.nordevio.tianqi.bean

class DeviceBean(
    val type: Int
)
