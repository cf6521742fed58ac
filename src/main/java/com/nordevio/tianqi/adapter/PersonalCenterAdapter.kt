/*
 * Binds each personal-center entry to a row with its icon, its title and a trailing image. The
 * trailing image's look and click handling depend on whether the entry is the remove-ads item.
 * item.name is passed to setText(Int) and getString, so it must be a string resource id.
 */
package com.nordevio.tianqi.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.ad.mediation.ui.SelectToggleListener
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.base.BaseAdapter
import com.nordevio.tianqi.adapter.base.BaseViewHolder
import com.nordevio.tianqi.bean.WNZYPersonalCenterBean

class PersonalCenterAdapter(context: Context, itemLayoutId : Int, dataList : MutableList<WNZYPersonalCenterBean>) :  BaseAdapter<WNZYPersonalCenterBean>(context, itemLayoutId, dataList){
    override fun convert(holder: BaseViewHolder, item: WNZYPersonalCenterBean) {
        holder.setImageResource2(R.id.ivPcIcon, item.icon)
        holder.findView<TextView>(R.id.tvPcTitle).setText(item.name)
        val ivNext=holder.findView<ImageView>(R.id.ivPcNext)
        // Rows are matched by their resolved text rather than by id, so any entry whose string
        // equals the remove-ads text gets the ad treatment.
        if(context.getString(item.name)==context.getString(R.string.remove_ads)){
            holder.setImageResource2(R.id.ivPcNext, item.icon)
            ivNext.setImageResource(R.drawable.svg_wnzy_personal_center_ad)
            // The image starts in the selected state before the library's toggle listener is
            // attached.
            ivNext.isSelected=true
            ivNext.setOnClickListener(SelectToggleListener(ivNext))
        }else{
            // Other rows get the small arrow, which also replaces an ad image left on a recycled
            // view.
            ivNext.setImageResource(R.drawable.nhrj_icon_next_small)
        }
    }


}
