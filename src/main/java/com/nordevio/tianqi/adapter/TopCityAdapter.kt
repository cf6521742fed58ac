/*
 * Shows a list of city names as tappable rows and passes the tapped name to onChecked. Each row is
 * inflated from item_top_city, and its name goes into the rb_name text view.
 */
package com.nordevio.tianqi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R

class TopCityAdapter(private val cityNames: List<String>, val onChecked: (String)->Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return cityNames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val cityName = cityNames[position]
        viewHolder.cityText.text = cityName
        viewHolder.itemView.setOnClickListener {
            // The name captured at bind time is the one the row currently shows, so a tap reports
            // that text.
            onChecked(cityName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with attachToRoot false leaves adding the view to RecyclerView while still
        // applying the parent's layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_top_city, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(val rootView: View):
        RecyclerView.ViewHolder(rootView) {
        val cityText = itemView.findViewById<TextView>(R.id.rb_name)
    }
}
