/*
 * Wraps one list row and caches each child view after its first findViewById, so rebinding a
 * recycled row skips the tree search.
 */
package com.nordevio.tianqi.adapter.base

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(context: Context, itemView: View, viewGroup: ViewGroup) : RecyclerView.ViewHolder(itemView) {
    /**
     * 缓存已经被find过的View
     */
    private val views: SparseArray<View> = SparseArray()

    fun <T : View?> findView(viewId: Int): T {
        var view = views[viewId]
        // A missing id is stored as null, so it is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setImageResource2(viewId: Int, resId: Int): BaseViewHolder {
        val view =  findView<ImageView>(viewId)
        view.setImageResource(resId)
        return this
    }
}
