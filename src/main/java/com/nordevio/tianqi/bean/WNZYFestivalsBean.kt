package com.nordevio.tianqi.bean

/**
 * Coming festivals in date order: name, date (yyyy-MM-dd), weekday and days from today.
 */
class WNZYFestivalsBean(val festivalVOList: List<DataDTO> = emptyList()) {
    class DataDTO(val name: String = "", val date: String = "", val week: String = "", val days: Int = 0)
}
