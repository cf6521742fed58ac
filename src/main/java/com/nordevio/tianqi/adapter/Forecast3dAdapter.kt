/*
 * Shows a fixed three-row short forecast. Each row takes a temperature range, a description and an
 * icon from the entry at its position, plus a relative day label chosen by that position. The list
 * handed in must hold at least three entries, because the row count never follows its size.
 */
package com.nordevio.tianqi.adapter

import app.ads.callback.getWeatherDrawableId
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.widget.plugin.PluginImageView
import java.util.Calendar

class Forecast3dAdapter(
    val context: Context, private val datas: List<WNZYWeatherBean.MonthDTO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The count stays three whatever the list size, so a shorter list makes binding the
        // missing rows throw IndexOutOfBoundsException.
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Forecast3dAdapter.ViewHolder).run {
            val month = datas[position]
            // tem2 is shown before tem1, both as plain text, so tem2 "3" and tem1 "12" read
            // "3~12°C".
            tempText.text = month.tem2 + "~" + month.tem1 + "°C"
            descText.text = month.wea
            // The icon is set only when an image key is present; otherwise the row keeps whatever
            // icon it showed before, which on a recycled row is an earlier entry's.
            if (!TextUtils.isEmpty(month.weaImg)) {
                dayIcon.setImageResource(getWeatherDrawableId(context, month.weaImg))
            }
            // Position alone picks the label: 0 gives today, 1 gives tomorrow, and any later row
            // gives the day after.
            when (position) {
                0 -> {
                    weekText.text = context.getString(R.string.week_today)
                    val calendar = Calendar.getInstance()
                    val dayHour = calendar[Calendar.HOUR_OF_DAY]
                    if (7 <= dayHour) {
                    }
                }

                1 -> {
                    weekText.text = context.getString(R.string.week_tomorrow)
                }

                else -> {
                    weekText.text = context.getString(R.string.week_after)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_day3_forecast, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View
        val tempText: TextView
        val weekText: TextView
        val descText: TextView
        val dayIcon: PluginImageView

        init {
            rootView = view
            tempText = view.findViewById(R.id.tvTemp)
            weekText = view.findViewById(R.id.tv_week)
            descText = view.findViewById(R.id.tvDesc)
            dayIcon = view.findViewById(R.id.iv3fDay)
        }
    }
}
