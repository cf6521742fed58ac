package com.nordevio.tianqi.view.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ads.mediation.feed.RewardVideoHelper
import app.ads.callback.ZodiacHelper
import app.weather.api.ApiHolder
import com.google.android.material.tabs.TabLayout
import com.nordevio.tianqi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
class WNZYFortuneFragmentTest {

    @Test
    fun horoscopeFollowsThePeriodAndTheSignPicked() {
        val server = AppServer.startForApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WNZYFortuneFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        val waitFor = { condition: () -> Boolean ->
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) break
                Thread.sleep(50)
            }
        }
        val horoscope = { sign: String, type: String ->
            ApiHolder.instance.api.getConstellation(mutableMapOf("consName" to sign, "type" to type)).blockingFirst().data
        }

        val today = horoscope(ZodiacHelper.zodiacSign, "today")
        waitFor { text(R.id.fortune_tv_constellation_name) == today.name }
        assertEquals(listOf(today.name, today.health + "%", today.color, today.number),
            listOf(text(R.id.fortune_tv_constellation_name), text(R.id.fortune_tv_health_index), text(R.id.fortune_tv_lucky_color), text(R.id.fortune_tv_lucky_number)))

        val tabs = activity.findViewById<TabLayout>(R.id.fortune_tl_time_item)
        tabs.getTabAt(2)!!.select()
        val week = horoscope(ZodiacHelper.zodiacSign, "week")
        waitFor { fragment.explainList.size > 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fortune_ll_head_block).visibility)
        assertEquals(listOf(week.summary, week.health), fragment.explainList.take(2).map { it.des })

        // the sign picker's second sign, after a reward ad
        activity.findViewById<View>(R.id.fortune_rl_head).performClick()
        waitFor { RewardVideoHelper.rewardVideoAd?.mediationManager?.isReady == true }
        val signs = fragment.constellationPopup!!.findViewById<RecyclerView>(R.id.rv_list)
        signs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { text(R.id.fortune_tv_constellation_name) == "金牛座" }
        assertEquals("4.20-5.20", text(R.id.fortune_tv_constellation_time))
        assertEquals(horoscope("金牛座", "week").summary, fragment.explainList[0].des)
        server.stop()
        System.clearProperty(ApiHolder.URL_PROPERTY)
    }
}
