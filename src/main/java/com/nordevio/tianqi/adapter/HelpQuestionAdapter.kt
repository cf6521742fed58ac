/*
 * Renders each help question row with its name. Selected rows get one background and the tab color
 * for the text, and other rows get a second background and a muted color.
 */
package com.nordevio.tianqi.adapter

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.base.BaseAdapter
import com.nordevio.tianqi.adapter.base.BaseViewHolder
import com.nordevio.tianqi.bean.WNZYHelpQuestionBean

class HelpQuestionAdapter(
    context: Context,
    layoutId: Int,
    data: List<Any>
) : BaseAdapter<Any>(context, layoutId, data) {
    public override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a WNZYHelpQuestionBean; any other type throws ClassCastException
        // here, and a null item throws at the !! below.
        val bean = item as WNZYHelpQuestionBean?
        val question_layout_main =
            holder.findView(R.id.question_layout_main) as ConstraintLayout
        val itemName_tv = holder.findView(R.id.itemName_tv) as TextView
        // Each branch sets both the background and the text color, so a recycled row always
        // matches the current item's selection.
        if (bean!!.isSelected) {
            question_layout_main.setBackgroundResource(R.drawable.bg_add_question)
            itemName_tv.setTextColor(
                ContextCompat.getColor(context, R.color.tab_color)
            )
        } else {
            question_layout_main.setBackgroundResource(R.drawable.bg_delete_question)
            itemName_tv.setTextColor(
                ContextCompat.getColor(context, R.color.item_name_not_selected)
            )
        }
        itemName_tv.setText(bean.name)
    }
}
