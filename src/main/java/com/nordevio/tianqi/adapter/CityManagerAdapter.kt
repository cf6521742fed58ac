package com.nordevio.tianqi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.mediation.ui.ProgressCallback
import app.cache.entity.CityEntity
import com.nordevio.tianqi.R
import java.util.Collections

/**
 * The saved cities, a row each with its delete button behind it. A drag (MyItemTouchCallback)
 * moves rows through onProgress; when it ends the new order goes to onOrderChanged.
 */
class CityManagerAdapter(
    private val cityList: MutableList<CityEntity>,
    private val onOrderChanged: (List<CityEntity>) -> Unit
) : RecyclerView.Adapter<CityManagerAdapter.ViewHolder>(), ProgressCallback {

    var removeListener: OnCityRemoveListener? = null

    interface OnCityRemoveListener {
        fun onCityRemoved(position: Int)
    }

    override fun getItemCount(): Int = cityList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city_manager, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.scrollTo(0, 0)
        holder.cityName.text = cityList[position].name
        holder.delete.setOnClickListener {
            removeListener?.onCityRemoved(holder.adapterPosition)
        }
    }

    override fun onProgress(current: Int, max: Int) {
        Collections.swap(cityList, current, max)
        notifyItemMoved(current, max)
    }

    override fun onFinish() {
        onOrderChanged(ArrayList(cityList))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cityName: TextView = view.findViewById(R.id.tv_city_name)
        val delete: View = view.findViewById(R.id.tv_city_delete)
    }
}
