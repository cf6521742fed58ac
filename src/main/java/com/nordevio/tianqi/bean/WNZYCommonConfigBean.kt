/*
 * Holds one configuration entry: key, value, name and remark.
 */
package com.nordevio.tianqi.bean

class WNZYCommonConfigBean(
    var configKey: String,
    var configValue: String,
    var name: String,
    var remark: String
)
