/*
 * Fills each row with a fortune topic and its description, taken from the item's title and des.
 */
package com.nordevio.tianqi.adapter

import android.content.Context
import android.widget.TextView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.base.BaseAdapter
import com.nordevio.tianqi.adapter.base.BaseViewHolder
import com.nordevio.tianqi.bean.WNZYFortuneDesInfoBean

class FortuneInfoShowAdapter(
    context: Context,
    layoutId: Int,
    data: List<Any>
) : BaseAdapter<Any>(context, layoutId, data) {
    public override fun convert(holder: BaseViewHolder, item: Any) {
        // Items arrive as Any, but each must be a WNZYFortuneDesInfoBean; any other type throws
        // ClassCastException, and a null item fails at the !! below.
        val bean = item as WNZYFortuneDesInfoBean?
        val title = bean!!.title
        (holder.findView(R.id.fortune_topic_tv) as TextView).setText(title)
        val fortuneDes = bean.des
        (holder.findView(R.id.fortune_info_tv) as TextView).setText(fortuneDes)
    }
}
