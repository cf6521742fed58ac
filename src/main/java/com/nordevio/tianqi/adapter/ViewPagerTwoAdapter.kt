/*
 * Supplies pager pages by index from a list of fragments, and only the current page is moved to
 * resumed. Both getCount and getItem read fragments, so after replacing it the pager must be
 * notified.
 */
package com.nordevio.tianqi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerTwoAdapter(fm: FragmentManager, list: List<Fragment>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragments :List<Fragment>


    init {
        fragments = list
    }
    override fun getCount(): Int {
        return fragments.size;
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position);
    }

}
