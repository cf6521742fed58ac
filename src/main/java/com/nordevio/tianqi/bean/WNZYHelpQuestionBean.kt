package com.nordevio.tianqi.bean

/**
 * A help question; selected is set by the screen, isSelected reads it.
 */
class WNZYHelpQuestionBean(val id: Int = 0, val name: String = "", var selected: Boolean = false) {
    val isSelected: Boolean get() = selected
}
