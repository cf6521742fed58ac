package com.nordevio.tianqi.view.activity

import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.callback.RxEventBus
import app.cache.entity.CityEntity
import app.db.CacheStore
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.MyItemTouchCallback
import com.nordevio.tianqi.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WNZYCityManagerActivityTest {
    private val savedNames get() = CacheStore.getInstance().getCities().map { it.name }

    @Test
    fun draggingReordersAndDeletingRemovesTheSavedCities() {
        val store = CacheStore.getInstance()
        store.cityDao.deleteAll()
        listOf("CN101010100" to "北京", "CN101020100" to "上海", "CN101280101" to "广州")
            .forEach { (id, name) -> store.saveCity(CityEntity(id, name, false, "")) }
        RxEventBus.subject.onNext(0)
        val activity = Robolectric.buildActivity(WNZYCityManagerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)!!
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!! }
        assertEquals("上海", rows[1].itemView.findViewById<TextView>(R.id.tv_city_name)!!.text)

        // a drag of the first row one place down, as ItemTouchHelper drives it
        val drag = MyItemTouchCallback(activity)
        drag.onSelectedChanged(rows[0], ItemTouchHelper.ACTION_STATE_DRAG)
        drag.onMove(list, rows[0], rows[1])
        drag.clearView(list, rows[0])
        waitFor("the cities saved in their new order") { savedNames == listOf("上海", "北京", "广州") }

        // a swipe to the left opens the last row's delete button
        val last = list.findViewHolderForAdapterPosition(2)!!.itemView
        val y = last.top + last.height / 2f
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 180f,
            MotionEvent.ACTION_UP to 180f).forEach { (action, x) -> list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)) }
        val delete = last.findViewById<TextView>(R.id.tv_city_delete)!!
        assertEquals(delete.width, last.scrollX)
        delete.performClick()
        waitFor("the city deleted") { savedNames == listOf("上海", "北京") }
        assertEquals(2, list.adapter!!.itemCount)

        activity.onBackPressed()
        assertEquals(3, RxEventBus.subject.value)
    }
}
