/*
 * Shows city search results in a RecyclerView, one text row per CityBean, and reports taps through
 * onCityChecked. Each row shows the city name, with "-" and the parent city added when the two
 * differ. When the name contains searchText, that part is tinted green. The list is held by
 * reference, so a caller that changes cityList must notify the adapter itself.
 */
package com.nordevio.tianqi.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.CityBean

class SearchAdapter(
    val context: Context,
    private val cityList: MutableList<CityBean>,
    var searchText: String,
    val onCityChecked: (CityBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val cityName = cityList[position].cityName
        val parentCity = cityList[position].parentCity
        // A null or empty name leaves the row's text untouched, but the click listener below is
        // still set.
        if (!TextUtils.isEmpty(cityName)) {
            if(cityName != parentCity){
                // For example, name "A" with parent "B" shows "A-B".
                holder.cityText.setText(cityName + "-" + parentCity)
            }else{
                holder.cityText.setText(cityName)
            }
            // When the query matches, the styled plain name replaces the text set above, so the
            // parent suffix is dropped. Only the first match is tinted: name "Haidian" with query
            // "Hai" gives index 0 and tints characters 0 to 3.
            if (cityName!!.contains(searchText)) {
                val index = cityName.indexOf(searchText)
                val styledText = SpannableString(cityName)
                styledText.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.color_76C04D))

                    , index, index + searchText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.cityText.setText(styledText);
            }
        }

        // The listener is set again on every bind and sends the bean at the position captured for
        // this bind.
        holder.itemView.setOnClickListener {
            onCityChecked.invoke(cityList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_searching, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        var cityText: TextView = rootView.findViewById(R.id.tvCity)
    }
}
