/*
 * Shows a centred popup that lists twelve constellation entries in a two-column grid, marks the
 * one equal to ZodiacHelper.zodiacSign, and reports each tap through SelectListener. onCreate
 * builds the beans, wires the adapter and its click handler, and, when AppConfig.isFirstLaunch is
 * set, gives FeedAdHolder the host activity and a PopupAdCallback before calling load. setListener
 * has to be called before the first tap, because the click handler dereferences the listener with
 * !!.
 */
package com.nordevio.tianqi.widget

import app.ad.mediation.fullscreen.ResultCallback
import app.weather.widget.PopupAdCallback
import ads.mediation.feed.FeedAdHolder
import app.ads.callback.AppConfig
import app.ads.callback.ZodiacHelper

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.FortuneConstellationAdapter
import com.nordevio.tianqi.adapter.util.GridRec
import com.nordevio.tianqi.bean.WNZYFortuneDesInfoBean

import java.util.ArrayList

class FortuneConstellationPopup(context: Context) : CenterPopupView(context) {
    /**
     * Filled only in onCreate. Ids run from "1" to "12", and des holds the display name that both
     * preselection and tap handling compare against.
     */
    var beans: ArrayList<WNZYFortuneDesInfoBean>? = null
    var adapter: FortuneConstellationAdapter? = null
    var recyclerView: RecyclerView? = null
    var frameLayout: FrameLayout? = null

    interface SelectListener {
        fun onSelect(des: String)
    }

    private var listener: SelectListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wznz_fortune_constellation_layout
    }

    override fun onCreate() {
        beans = java.util.ArrayList<WNZYFortuneDesInfoBean>()
        beans?.add(WNZYFortuneDesInfoBean("1", "白羊座", false))
        beans?.add(WNZYFortuneDesInfoBean("2", "金牛座", false))
        beans?.add(WNZYFortuneDesInfoBean("3", "双子座", false))
        beans?.add(WNZYFortuneDesInfoBean("4", "巨蟹座", false))
        beans?.add(WNZYFortuneDesInfoBean("5", "狮子座", false))
        beans?.add(WNZYFortuneDesInfoBean("6", "处女座", false))
        beans?.add(WNZYFortuneDesInfoBean("7", "天秤座", false))
        beans?.add(WNZYFortuneDesInfoBean("8", "天蝎座", false))
        beans?.add(WNZYFortuneDesInfoBean("9", "射手座", false))
        beans?.add(WNZYFortuneDesInfoBean("10", "摩羯座", false))
        beans?.add(WNZYFortuneDesInfoBean("11", "水瓶座", false))
        beans?.add(WNZYFortuneDesInfoBean("12", "双鱼座", false))

        // Compared with each bean's des by string equality. A stored value that matches no name
        // leaves every entry unselected.
        var currentConstellation = ZodiacHelper.zodiacSign

        // Preselect the stored constellation
        for (i in beans?.indices!!){
            if(beans?.get(i)?.des == currentConstellation){
                beans?.get(i)?.isSelected = true
            }
        }

        recyclerView = findViewById<View>(R.id.rv_list) as RecyclerView
        frameLayout = findViewById<View>(R.id.banner_container) as FrameLayout
        // With a span count of 2, the twelve entries fill six rows, separated by the GridRec(30)
        // spacing.
        recyclerView?.addItemDecoration(GridRec(30))
        recyclerView?.layoutManager = GridLayoutManager(context, 2)

        adapter = FortuneConstellationAdapter(context, R.layout.wznz_item_fortune_constellation_layout, beans!!)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : ResultCallback<WNZYFortuneDesInfoBean> {
            override fun onItemClick(position: Int, data: WNZYFortuneDesInfoBean) {
                val selectStr = data.des
                // Every flag is cleared and only the entry whose des matches is set, so at most
                // one entry stays selected. notifyDataSetChanged then redraws every row, since
                // both the old and the new selection may have changed.
                for (i in beans?.indices!!){
                    beans!!.get(i).isSelected = false
                    if(beans!!.get(i).des == selectStr){
                        beans!!.get(i).isSelected = true
                    }
                }
                adapter!!.notifyDataSetChanged()
                // Passes the tapped entry's display name, not its id.
                listener!!.onSelect(selectStr)

            }

        })

        // Hand the hosting activity and a callback to the loader when enabled
        if (AppConfig.isFirstLaunch) {
            // If the popup has no activity, nothing is assigned to FeedAdHolder and load is not
            // called.
            activity?.let {
                val callback = PopupAdCallback(this, it)
                FeedAdHolder.listener = callback
                FeedAdHolder.context = it
                // Called only after listener and context have both been assigned.
                FeedAdHolder.load()
            }
        }

    }

    /**
     * Replaces any earlier listener. Whichever listener is set at the moment of a tap receives the
     * display name.
     */
    fun setListener(listener: SelectListener?) {
        this.listener = listener
    }

}
