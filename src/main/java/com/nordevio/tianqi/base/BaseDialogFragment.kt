/*
 * Base for dialogs pinned to the bottom of the screen, where subclasses supply only a layout id.
 * onStart stretches the window to full width with a transparent background and 60% dim. Companion
 * maps, shared by all instances, key dialogs by a FragmentManager's hashCode. When a dialog is
 * dismissed, the next queued dialog for its key is added to the same manager.
 */
package com.nordevio.tianqi.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

abstract class BaseDialogFragment : DialogFragment() {
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var mManagerHash = 0

    /**
     * The simple class name serves as the fragment tag, so two dialogs of one class share a tag.
     */
    private val dialogTag: String by lazy {
        javaClass.simpleName
    }

    abstract fun layoutId(): Int
    open fun layout(parent: ViewGroup?): View? {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it happens here before inflating.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return layoutInflater.inflate(layoutId(), parent, false)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout(container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        instances.remove(0)
        val dialogFragments = mutexQueues[mManagerHash]
        if (dialogFragments != null && !dialogFragments.isEmpty()) {
            // poll takes the head off the queue, so the same dialog is not offered again on the
            // next dismiss.
            val dialogFragment = dialogFragments.poll()
            val fm = fragmentManager
            if (fm != null && dialogFragment != null) {
                dialogFragment.mManagerHash = fm.hashCode()
                // Pending transactions are flushed first, so findFragmentByTag also sees a dialog
                // with this tag that is still being added.
                fm.executePendingTransactions()
                val fragment = fm.findFragmentByTag(dialogFragment.dialogTag)
                if (fragment == null || !fragment.isAdded) {
                    val ft = fm.beginTransaction()
                    ft.add(dialogFragment, dialogFragment.dialogTag)
                    // commitAllowingStateLoss lets the add go through after the host has saved its
                    // state, though the dialog is then not restored.
                    ft.commitAllowingStateLoss()
                    instances[dialogFragment.mManagerHash] = dialogFragment
                } else {
                    fragment as BaseDialogFragment
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.getAttributes()?.let {
                    it.width = WindowManager.LayoutParams.MATCH_PARENT
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                    it.dimAmount = 0.6f
                    it.gravity = Gravity.BOTTOM
                }
                // Assigning the attributes back makes the window apply the changed width, height,
                // dim and gravity.
                window.attributes = window.attributes
            }
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        private val instances: MutableMap<Int, BaseDialogFragment> = HashMap()
        private val mutexQueues: MutableMap<Int, LinkedList<BaseDialogFragment>> = HashMap()
    }
}
