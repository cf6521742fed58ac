/*
 * Binds one row per daily forecast entry. Each row shows a weekday label, the date, day and night
 * descriptions and icons, wind text and a temperature chart cell. Rows alternate between two
 * background colors by position parity. The chart cell gets the shared minTemp and maxTemp, the
 * current entry and its previous and next entries. The owner must set both bounds before rows are
 * bound.
 */
package com.nordevio.tianqi.adapter

import app.ads.callback.getWeatherDrawableId
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.widget.TempCharttwo
import com.nordevio.tianqi.widget.plugin.PluginImageView
import java.util.Calendar

class Forecast30dAdapter(val context: Context, private val datas: List<WNZYWeatherBean.MonthDTO>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar gives Sunday 1, so it lands on index 0,
     * and Saturday (7) lands on index 6.
     */
    private val weekDayNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            val month = datas[position]
            // alternate row backgrounds
            if (position % 2 == 0) {
                itemLayout.setBackgroundColor(context.getColor(R.color.fx_item_bg))
            } else {
                itemLayout.setBackgroundColor(context.getColor(R.color.fx_1_item_bg))
            }

            // The first row always reads as today, whatever its date, and later rows with an empty
            // date fall back to the same label.
            weekText.text = if (position == 0) {
                "今天"
            } else {
                val calendar = Calendar.getInstance()
                if (!TextUtils.isEmpty(datas[position].date) && datas[position].date.isNotEmpty()) {
                    // The date is expected as year, month and day joined by hyphens; fewer than
                    // three parts or non-numeric parts throw while binding.
                    val yers = datas[position].date.split("-")
                    // Calendar months count from 0, hence the minus one; only year, month and day
                    // are set, so the time of day stays as now.
                    calendar.set(yers[0].toInt(), yers[1].toInt() - 1, yers[2].toInt())
                    var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                    if (dayOfWeek < 0) {
                        dayOfWeek = 0
                    }
                    weekDayNames[dayOfWeek]
                } else {
                    "今天"
                }
            }
            dateText.text = month.date
            dayDescText.text = month.weaDay
            if (!TextUtils.isEmpty(month.weaDayImg)) {
                dayIcon.setImageResource(
                    getWeatherDrawableId(
                        context,
                        month.weaDayImg
                    )
                )
            }
            if (!TextUtils.isEmpty(month.weaNightImg)) {
                nightIcon.setImageResource(
                    getWeatherDrawableId(
                        context,
                        month.weaNightImg
                    )
                )
            }
            nightDescText.text = month.weaNight
            windText.text = month.win
            // Neighbours are null at the ends: the first row gets no previous entry and the last
            // gets no next entry, and a one-entry list passes null for both.
            tempChart.setTmpData(
                minTemp,
                maxTemp,
                if (position == 0) null else datas[position - 1],
                if (position == datas.size - 1) null else datas[position + 1],
                month
            )
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_day_forecast30, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * A scale shared by every row's chart; rows that are already bound keep the old values until
     * they are bound again.
     */
    var minTemp = 0
    var maxTemp = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val rootView: View = view

        val dateText: TextView = view.findViewById(R.id.tv_date)
        val weekText: TextView = view.findViewById(R.id.tv_week)
        val dayDescText: TextView =
            view.findViewById(R.id.tv_day_desc)
        val nightDescText: TextView =
            view.findViewById(R.id.tv_night_desc)
        val windText: TextView =
            view.findViewById(R.id.tv_wind)
        val windScaleText: TextView =
            view.findViewById(R.id.tv_wind_scale)
        val dayIcon: PluginImageView = view.findViewById(R.id.ivDay)
        val nightIcon: PluginImageView =
            view.findViewById(R.id.iv_night)
        val tempChart: TempCharttwo = view.findViewById(R.id.tempChart)
        val itemLayout: LinearLayout =
            view.findViewById(R.id.ll_item)
    }
}
