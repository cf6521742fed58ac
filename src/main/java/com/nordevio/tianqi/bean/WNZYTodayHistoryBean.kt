package com.nordevio.tianqi.bean

/**
 * Today in history: events with their date (e.g. "1949年10月1日") and title.
 */
class WNZYTodayHistoryBean(val result: MutableList<ResultDTO> = mutableListOf()) {
    class ResultDTO(val date: String = "", val title: String = "")
}
