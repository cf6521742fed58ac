package com.nordevio.tianqi.bean

/**
 * The weather of a city: day holds the current conditions, alarms, air quality and the next 24
 * hours; month holds 30 daily rows from today. Temperatures are whole °C as text, tem1 the high and
 * tem2 the low; times are "HH:mm"; date is yyyy-MM-dd; the *Img fields are icon names.
 */
class WNZYWeatherBean(val day: DayDTO = DayDTO(), val month: List<MonthDTO> = emptyList()) {

    class DayDTO(
        var wea: String = "",
        var weaImg: String = "",
        var tem: String = "",
        var humidity: String = "",
        var win: String = "",
        var winSpeed: String = "",
        var pressure: String = "",
        var alarm: List<AlarmDTO> = emptyList(),
        var aqi: AqiDTO = AqiDTO(),
        var hours: List<HoursDTO> = emptyList()
    ) {
        class AlarmDTO(var alarmLevel: String = "", var alarmTitle: String = "")

        class AqiDTO(
            var air: String = "",
            var airLevel: String = "",
            var pm25: String = "",
            var pm10: String = "",
            var so2: String = "",
            var no2: String = "",
            var co: String = "",
            var o3: String = ""
        )

        class HoursDTO(var hours: String = "", var weaImg: String = "", var tem: String = "")
    }

    class MonthDTO(
        var date: String = "",
        var wea: String = "",
        var weaImg: String = "",
        var weaDay: String = "",
        var weaNight: String = "",
        var weaDayImg: String = "",
        var weaNightImg: String = "",
        var win: String = "",
        var tem1: String = "",
        var tem2: String = "",
        var air: String = "",
        var sunrise: String = "",
        var sunset: String = "",
        var moonrise: String = "",
        var moonset: String = ""
    )
}
