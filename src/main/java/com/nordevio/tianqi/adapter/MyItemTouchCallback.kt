package com.nordevio.tianqi.adapter

import app.ad.mediation.ui.ProgressCallback
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R

/**
 * Allows vertical reordering only, with no swipe (the list's own swipe opens a row's delete button).
 * Long-press drag is on while no row is being swiped.
 */
class MyItemTouchCallback(val context: Context) : ItemTouchHelper.Callback() {
    private val dragRotation = -6f
    private var longPressDragEnabled = false

    /** Set by the list while a row is swiped open: no drag then, and a long press drags otherwise. */
    var isSwiping = false
        set(value) {
            field = value
            longPressDragEnabled = !value
        }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dargFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Zero swipe flags mean onSwiped is never triggered.
        val swipeFlags = 0
        return makeMovementFlags(dargFlags, swipeFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, viewHolder1: RecyclerView.ViewHolder
    ): Boolean {
        // The adapter must implement ProgressCallback, or this cast throws. It receives the source
        // and target positions. Returning true tells ItemTouchHelper the move was accepted.
        val o = recyclerView.adapter as ProgressCallback
        o.onProgress(viewHolder.adapterPosition, viewHolder1.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, i: Int) {
        // Only the start of a drag lifts the item.
        if (i == ItemTouchHelper.ACTION_STATE_DRAG) {
            // lift the dragged item: enlarge, tilt and raise it
            if (viewHolder != null) {
                val itemView = viewHolder.itemView
                if (itemView != null) {
                    itemView.scaleX = 1.05f
                    itemView.scaleY = 1.05f
                    itemView.rotation = dragRotation
                    itemView.background =
                        itemView.context.resources.getDrawable(R.drawable.bg_item_normal)
                }
            }

            // The high elevation keeps the dragged item drawn above its neighbours.
            viewHolder?.itemView?.elevation = 100f

            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26. Older devices use the plain 70 ms call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(70)
            }
        }
        super.onSelectedChanged(viewHolder, i)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // the drag rotation marks an item that was lifted in onSelectedChanged
        if (viewHolder.itemView.rotation == dragRotation) {
            viewHolder.itemView.elevation = 0f
            viewHolder.itemView.rotation = 0f
            viewHolder.itemView.scaleX = 1.00f
            viewHolder.itemView.scaleY = 1.00f
            viewHolder.itemView.background =
                viewHolder.itemView.context.resources.getDrawable(R.drawable.bg_item_normal)
            val o = recyclerView.adapter as ProgressCallback
            o.onFinish()
        }
    }
}
