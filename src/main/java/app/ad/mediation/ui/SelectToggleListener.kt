/*
 * Toggles the given ImageView's selected state each time the clicked view is tapped.
 */
package app.ad.mediation.ui

import android.view.View
import android.widget.ImageView

class SelectToggleListener(val imageView: ImageView) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // 切换选中状态，相当于 XOR 翻转布尔值
        imageView.apply {
            isSelected = !isSelected
        }
    }
}
