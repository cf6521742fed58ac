package com.nordevio.tianqi.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYFestivalsBean

/**
 * A festival per row: its name, date, weekday and how many days are left until it.
 */
class FestivalsAdapter(itemLayoutId: Int, dataList: List<WNZYFestivalsBean.DataDTO>?, val activity: Activity, var showAd: Boolean = false) :
    BaseQuickAdapter<WNZYFestivalsBean.DataDTO, BaseViewHolder>(itemLayoutId, dataList as MutableList<WNZYFestivalsBean.DataDTO>?) {

    override fun convert(holder: BaseViewHolder, item: WNZYFestivalsBean.DataDTO) {
        holder.setText(R.id.tv_festival_name, item.name)
            .setText(R.id.tv_festival_date, item.date)
            .setText(R.id.tv_festival_week, item.week)
            .setText(R.id.tv_festival_days, if (item.days == 0) "今天" else "${item.days}天后")
    }
}
