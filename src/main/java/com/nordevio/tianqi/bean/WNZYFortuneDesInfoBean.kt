/*
 * Holds a titled description and whether it is currently selected.
 */
package com.nordevio.tianqi.bean

data class WNZYFortuneDesInfoBean(var title: String, var des: String, var isSelected: Boolean = false)
