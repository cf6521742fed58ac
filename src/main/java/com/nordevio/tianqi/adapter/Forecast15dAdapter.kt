package com.nordevio.tianqi.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.getWeatherDrawableId
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYWeatherBean
import com.nordevio.tianqi.widget.TempChart
import com.nordevio.tianqi.widget.plugin.PluginImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The 7-day row of a city page: one column per day with its day and night weather, and the
 * temperature chart joined across the columns on the range minTemp..maxTemp.
 */
class Forecast15dAdapter(val context: Context, private val datas: List<WNZYWeatherBean.MonthDTO>) :
    RecyclerView.Adapter<Forecast15dAdapter.ViewHolder>() {
    var minTemp = 0
    var maxTemp = 0

    private val weekDayNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_day_forecast15, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = datas[position]
        holder.weekText.text = when {
            position == 0 -> context.getString(R.string.week_today)
            position == 1 -> context.getString(R.string.week_tomorrow)
            TextUtils.isEmpty(day.date) -> ""
            else -> weekDayNames[Calendar.getInstance().apply { time = dateFormat.parse(day.date)!! }.get(Calendar.DAY_OF_WEEK) - 1]
        }
        holder.dateText.text = day.date.takeLast(5)
        holder.dayDescText.text = day.weaDay
        holder.nightDescText.text = day.weaNight
        holder.windText.text = day.win
        if (!TextUtils.isEmpty(day.weaDayImg)) holder.dayIcon.setImageResource(getWeatherDrawableId(context, day.weaDayImg))
        if (!TextUtils.isEmpty(day.weaNightImg)) holder.nightIcon.setImageResource(getWeatherDrawableId(context, day.weaNightImg))
        holder.tempChart.setTmpData(
            minTemp, maxTemp,
            if (position == 0) null else datas[position - 1],
            if (position == datas.size - 1) null else datas[position + 1],
            day
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val weekText: TextView = view.findViewById(R.id.tv_week)!!
        val dateText: TextView = view.findViewById(R.id.tv_date)!!
        val dayDescText: TextView = view.findViewById(R.id.tv_day_desc)!!
        val nightDescText: TextView = view.findViewById(R.id.tv_night_desc)!!
        val windText: TextView = view.findViewById(R.id.tv_wind)!!
        val dayIcon: PluginImageView = view.findViewById(R.id.ivDay)!!
        val nightIcon: PluginImageView = view.findViewById(R.id.iv_night)!!
        val tempChart: TempChart = view.findViewById(R.id.tempChart)!!
    }
}
