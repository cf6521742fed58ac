package com.nordevio.tianqi.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordevio.tianqi.R

/**
 * View binding of layout fragment_calculate (a Gradle build generates it; this build has no
 * generator): the layout's views with an id, under their camel-case names.
 */
class FragmentCalculateBinding private constructor(val root: LinearLayout) {
    val contentLayout: LinearLayout = root
    val calculateGridLayout: GridLayout = root.findViewById<GridLayout>(R.id.calculate_grid_layout)!!
    val calculateScrollView: HorizontalScrollView = root.findViewById<HorizontalScrollView>(R.id.calculate_scroll_view)!!
    val calculateInputTextview: TextView = root.findViewById<TextView>(R.id.calculate_input_textview)!!
    val calculateShowTextview: TextView = root.findViewById<TextView>(R.id.calculate_show_textview)!!
    val calculate0: TextView = root.findViewById<TextView>(R.id.calculate_0)!!
    val calculate1: TextView = root.findViewById<TextView>(R.id.calculate_1)!!
    val calculate2: TextView = root.findViewById<TextView>(R.id.calculate_2)!!
    val calculate3: TextView = root.findViewById<TextView>(R.id.calculate_3)!!
    val calculate4: TextView = root.findViewById<TextView>(R.id.calculate_4)!!
    val calculate5: TextView = root.findViewById<TextView>(R.id.calculate_5)!!
    val calculate6: TextView = root.findViewById<TextView>(R.id.calculate_6)!!
    val calculate7: TextView = root.findViewById<TextView>(R.id.calculate_7)!!
    val calculate8: TextView = root.findViewById<TextView>(R.id.calculate_8)!!
    val calculate9: TextView = root.findViewById<TextView>(R.id.calculate_9)!!
    val calculate00: TextView = root.findViewById<TextView>(R.id.calculate_00)!!
    val calculatePoint: TextView = root.findViewById<TextView>(R.id.calculate_point)!!
    val calculatePercent: TextView = root.findViewById<TextView>(R.id.calculate_percent)!!
    val calculateClear: TextView = root.findViewById<TextView>(R.id.calculate_clear)!!
    val calculateDelete: TextView = root.findViewById<TextView>(R.id.calculate_delete)!!
    val calculatePlus: TextView = root.findViewById<TextView>(R.id.calculate_plus)!!
    val calculateMinus: TextView = root.findViewById<TextView>(R.id.calculate_minus)!!
    val calculateMultiply: TextView = root.findViewById<TextView>(R.id.calculate_multiply)!!
    val calculateDivide: TextView = root.findViewById<TextView>(R.id.calculate_divide)!!
    val calculateEqual: TextView = root.findViewById<TextView>(R.id.calculate_equal)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCalculateBinding {
            val root = inflater.inflate(R.layout.fragment_calculate, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentCalculateBinding(root)
        }
    }
}
