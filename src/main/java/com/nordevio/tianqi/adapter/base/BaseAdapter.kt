/*
 * Gives a RecyclerView list one row layout: each row is inflated from layoutId into a
 * BaseViewHolder, and subclasses fill it in convert. The adapter is the click listener for every
 * row, and maps each click back to a position and item for the registered ResultCallback.
 */
package com.nordevio.tianqi.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ad.mediation.fullscreen.ResultCallback

abstract class BaseAdapter<T : Any>(val context: Context, @LayoutRes val layoutId: Int, var items: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    @JvmField
    var listener: ResultCallback<T>? = null

    /**
     * The parent supplies layout params only; attachToRoot is false because RecyclerView attaches
     * rows itself.
     */
    open fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return BaseViewHolder(context, view, parent)
    }

    fun setOnItemClickListener(listener: ResultCallback<T>){
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseViewHolder
        // The tag holds the holder, and onClick reads its current adapter position to index items.
        holder.itemView.tag = holder
        holder.itemView.setOnClickListener(this)
        convert(holder, items[position])
    }

    override fun onClick(v: View) {
        // adapterPosition is NO_POSITION while a row is being removed or before a pending data
        // change is laid out, so such clicks are dropped.
        val position: Int = (v.tag as RecyclerView.ViewHolder).adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        listener?.onItemClick(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    abstract fun convert(holder: BaseViewHolder, item: T)
}
