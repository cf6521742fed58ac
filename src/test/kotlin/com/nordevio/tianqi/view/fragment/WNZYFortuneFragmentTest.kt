package com.nordevio.tianqi.view.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ads.mediation.feed.RewardVideoHelper
import app.ads.callback.ZodiacHelper
import app.weather.api.ApiHolder
import com.google.android.material.tabs.TabLayout
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYFortuneFragmentTest {
    private val server = AppServer.startForApp()

    @After
    fun stopServer() = server.stop()

    @Test
    fun horoscopeFollowsThePeriodAndTheSignPicked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WNZYFortuneFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        val horoscope = { sign: String, type: String ->
            ApiHolder.instance.api.getConstellation(mutableMapOf("consName" to sign, "type" to type)).blockingFirst().data
        }

        val today = horoscope(ZodiacHelper.zodiacSign, "today")
        waitFor("today's horoscope of ${today.name}") { text(R.id.fortune_tv_constellation_name) == today.name }
        assertEquals(listOf(today.name, today.health + "%", today.color, today.number),
            listOf(text(R.id.fortune_tv_constellation_name), text(R.id.fortune_tv_health_index), text(R.id.fortune_tv_lucky_color), text(R.id.fortune_tv_lucky_number)))

        val tabs = activity.findViewById<TabLayout>(R.id.fortune_tl_time_item)
        tabs.getTabAt(2)!!.select()
        val week = horoscope(ZodiacHelper.zodiacSign, "week")
        waitFor("the week's reading") { fragment.explainList.size > 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fortune_ll_head_block).visibility)
        assertEquals(listOf(week.summary, week.health), fragment.explainList.take(2).map { it.des })

        // opening the sign picker loads a reward ad, whose load asks again for the sign shown: that answer lands first
        activity.findViewById<TextView>(R.id.fortune_tv_constellation_name).text = ""
        activity.findViewById<View>(R.id.fortune_rl_head).performClick()
        waitFor("the reward ad, and the answer that its load asked for") {
            RewardVideoHelper.rewardVideoAd?.mediationManager?.isReady == true && text(R.id.fortune_tv_constellation_name).isNotEmpty()
        }
        // the picker's second sign: the reward ad shows, and closing it asks for that sign
        val signs = fragment.constellationPopup!!.findViewById<RecyclerView>(R.id.rv_list)
        signs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val adClose = {
            ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.touchables }
                .firstOrNull { (it as? TextView)?.text == "Close" }
        }
        waitFor("the reward ad shown") { adClose() != null }
        adClose()!!.performClick()
        waitFor("金牛座's reading") { text(R.id.fortune_tv_constellation_name) == "金牛座" }
        assertEquals("4.20-5.20", text(R.id.fortune_tv_constellation_time))
        assertEquals(horoscope("金牛座", "week").summary, fragment.explainList[0].des)
    }
}
