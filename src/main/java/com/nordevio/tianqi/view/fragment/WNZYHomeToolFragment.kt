/*
 * Shows the home page's common tools panel, where four tiles in the fragment_home_tool layout each
 * open one of the length, area, volume and weight conversion screens. initView wires the tiles and
 * subscribes the fragment to the default EventBus, and onDestroyView unsubscribes it, so events
 * reach it only while its view exists. When a SimpleEvent with value 3 arrives on the main thread
 * during a first launch, the fragment points FeedAdLoader's shared listener and context at itself
 * and its activity, then starts a feed ad load.
 */
package com.nordevio.tianqi.view.fragment

import android.os.Build
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.nordevio.tianqi.R
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.view.activity.WNZYAreaConversionActivity
import com.nordevio.tianqi.view.activity.WNZYLengthConversionActivity
import com.nordevio.tianqi.view.activity.WNZYVolumeConversionActivity
import com.nordevio.tianqi.view.activity.WNZYWeightConversionActivity
import ads.mediation.feed.FeedAdLoader
import app.event.SimpleEvent
import app.weather.callback.HomeToolAdCallback
import app.ads.callback.AppConfig
import lib.weather.core.util.startPage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页常用工具
 */
class WNZYHomeToolFragment : BaseFragment() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        // Must stay paired with the unregister in onDestroyView, because EventBus throws if the
        // same subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this)
        requireView().findViewById<RelativeLayout>(R.id.length_rl_block).setOnClickListener {
            //长度换算
            startPage(requireActivity(), WNZYLengthConversionActivity::class.java, false, null)
        }
        requireView().findViewById<RelativeLayout>(R.id.area_rl_block).setOnClickListener {
            //面积换算
            startPage(requireActivity(), WNZYAreaConversionActivity::class.java, false, null)
        }
        requireView().findViewById<RelativeLayout>(R.id.volume_rl_block).setOnClickListener {
            //体积换算
            startPage(requireActivity(), WNZYVolumeConversionActivity::class.java, false, null)
        }
        requireView().findViewById<RelativeLayout>(R.id.weight_rl_block).setOnClickListener {
            //重量换算
            startPage(requireActivity(), WNZYWeightConversionActivity::class.java, false, null)
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_home_tool



    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        // Only value 3 is handled here; the my-page fragment reacts to 4, so each fragment loads
        // its own ad.
        if (message.simple == 3){
            if (AppConfig.isFirstLaunch){
                //加载信息流广告
                activity?.let { activity ->
                    FeedAdLoader.listener = HomeToolAdCallback(this, activity)
                    FeedAdLoader.context = activity
                }
                // This runs even when activity is null, and then FeedAdLoader keeps whatever
                // listener and context an earlier call stored.
                FeedAdLoader.load()
            }
        }

    }

}
