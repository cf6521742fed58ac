/*
 * Shows a centered consent popup. The confirm text calls onAgree on an optional listener and
 * closes the popup. The refuse image only closes it, with no callback.
 */
package com.nordevio.tianqi.view.dialog

import app.ads.callback.TimeCache
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.tianqi.R

class UserPermissionDialog(
    context: Context
) : CenterPopupView(context) {
    var listener: UserPermissionListener? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_user_permission

    override fun onCreate() {
        val agreeBtn = findViewById<TextView>(R.id.tv_confirm_btn)
        val refuseBtn = findViewById<ImageView>(R.id.img_refuse)

        agreeBtn.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // 400 毫秒内的重复点击忽略
            val isFastClick = currentTime - TimeCache.cachedTime <= 400
            TimeCache.cachedTime = currentTime

            if (!isFastClick) {
                // onAgree runs before dismiss, so the listener is called while the popup is still
                // showing.
                listener?.onAgree()
                dismiss()
            }
        }

        refuseBtn.setOnClickListener {
            dismiss()
        }
    }

    public interface UserPermissionListener {
        public fun onAgree()
    }
}
