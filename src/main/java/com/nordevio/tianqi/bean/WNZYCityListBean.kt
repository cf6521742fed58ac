package com.nordevio.tianqi.bean

/**
 * Cities matching a searched name.
 */
class WNZYCityListBean(val cityList: List<CityListDTO> = emptyList()) {
    class CityListDTO(val id: String = "", val cityZh: String = "", val provinceZh: String = "")
}
