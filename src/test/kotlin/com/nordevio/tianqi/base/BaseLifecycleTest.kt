package com.nordevio.tianqi.base

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class BaseLifecycleTest {

    class ScreenActivity : BaseActivity() {
        var hooks = ""
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initView() {
            hooks += "initView:" + (findViewById<TextView>(android.R.id.text1) != null)
        }
    }

    class ScreenFragment : BaseFragment() {
        var hooks = ""
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initData() {
            hooks += "initData:" + (findCachedViewById(android.R.id.text1) is TextView)
        }
        override fun clearViews() {
            hooks += ",clearViews"
        }
    }

    @Test
    fun activityRunsTheScreensHookAfterSettingItsLayout() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        assertEquals("initView:true", activity.hooks)
    }

    @Test
    fun fragmentRunsTheScreensHooksWithItsViewAndOnDestroyView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals("initData:true,clearViews", fragment.hooks)
    }
}
