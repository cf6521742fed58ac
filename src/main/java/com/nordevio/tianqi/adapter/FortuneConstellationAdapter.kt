/*
 * Binds one constellation item per row. The item's title, a number from 1 to 12 written as text,
 * picks one of twelve icons. Its selected flag shows or hides a per-row layout, so only selected
 * rows display that layout.
 */
package com.nordevio.tianqi.adapter

import android.content.Context
import android.view.View
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.base.BaseAdapter
import com.nordevio.tianqi.adapter.base.BaseViewHolder
import com.nordevio.tianqi.bean.WNZYFortuneDesInfoBean

class FortuneConstellationAdapter(
    context: Context,
    layoutId: Int,
    data: List<WNZYFortuneDesInfoBean>
) : BaseAdapter<WNZYFortuneDesInfoBean>(context, layoutId, data) {
    public override fun convert(holder: BaseViewHolder, item: WNZYFortuneDesInfoBean) {
        val bean = item as WNZYFortuneDesInfoBean?
        val title = bean!!.title
        val typeId: Int
        // Matching is on exact text, so "01" or " 1" find no icon; any title outside 1 to 12
        // yields -1 instead of a drawable.
        typeId =
            when (title) {
                "1" -> R.drawable.iv_xz1
                "2" -> R.drawable.iv_xz2
                "3" -> R.drawable.iv_xz3
                "4" -> R.drawable.iv_xz4
                "5" -> R.drawable.iv_xz5
                "6" -> R.drawable.iv_xz6
                "7" -> R.drawable.iv_xz7
                "8" -> R.drawable.iv_xz8
                "9" -> R.drawable.iv_xz9
                "10" -> R.drawable.iv_xz10
                "11" -> R.drawable.iv_xz11
                "12" -> R.drawable.iv_xz12
                else -> -1
            }
        holder.setImageResource2(R.id.item_me_lucky_constellation_icon, typeId)
        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // state; GONE also frees the layout's space.
        if (bean.isSelected) {
            holder.findView<View>(R.id.item_me_lucky_constellation_layout)
                .setVisibility(View.VISIBLE)
        } else {
            holder.findView<View>(R.id.item_me_lucky_constellation_layout)
                .setVisibility(View.GONE)
        }
    }
}
