/*
 * Holds one city's name, id, region fields and a favorite flag.
 */
package com.nordevio.tianqi.bean

data class CityBean (
    var cityName: String = "",
    var cityId: String = "",
    var cnty: String = "",
    var location: String = "",
    val parentCity: String = "",
    var adminArea: String = "",
    var isFavor: Boolean = false)
