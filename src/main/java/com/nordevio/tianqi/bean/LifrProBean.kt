package com.nordevio.tianqi.bean

/**
 * Today's life indices of a city, each with its name, level and advice.
 */
class LifrProBean(val data: DataDTO = DataDTO()) {

    class DataDTO(
        val ziwaixian: IndexDTO = IndexDTO(),
        val chuanyi: IndexDTO = IndexDTO(),
        val ganmao: IndexDTO = IndexDTO(),
        val shushidu: IndexDTO = IndexDTO(),
        val yundong: IndexDTO = IndexDTO(),
        val xiche: IndexDTO = IndexDTO(),
        val yusan: IndexDTO = IndexDTO(),
        val lvyou: IndexDTO = IndexDTO(),
        val chenlian: IndexDTO = IndexDTO(),
        val diaoyu: IndexDTO = IndexDTO(),
        val fangshai: IndexDTO = IndexDTO(),
        val kouzhao: IndexDTO = IndexDTO(),
        val fengzheng: IndexDTO = IndexDTO(),
        val fenghan: IndexDTO = IndexDTO(),
        val ganzao: IndexDTO = IndexDTO(),
        val guomin: IndexDTO = IndexDTO(),
        val guangjie: IndexDTO = IndexDTO(),
        val huazhuang: IndexDTO = IndexDTO()
    )

    class IndexDTO(val name: String = "", val level: String = "", val desc: String = "")
}
