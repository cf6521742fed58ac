package com.nordevio.tianqi.view.activity

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import com.nordevio.tianqi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import stub.server.AppServer

@RunWith(AppTestRunner::class)
class WNZYContactCustomerServiceActivityTest {
    private val server = AppServer.startForApp()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun contactsAndQuestionsShowAndOnlyAFilledFormClosesTheScreen() {
        val activity = Robolectric.buildActivity(WNZYContactCustomerServiceActivity::class.java).setup().get()
        waitFor("the contacts and questions") { activity.questions.isNotEmpty() && activity.contactTvMobile.text.isNotEmpty() }
        assertEquals("service@tianqi.example", activity.contactTvEmail.text.toString())
        assertEquals("800012345", activity.contactTvQq.text.toString())
        assertEquals("400-000-1234", activity.contactTvMobile.text.toString())
        assertEquals(server.data.helpQuestions.size, activity.adapter.itemCount)
        assertEquals("1", activity.selectedId)

        // picking another question makes it the form's subject
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("3", activity.selectedId)
        assertEquals(listOf(false, false, true), activity.questions.take(3).map { it.isSelected })

        // an empty form: the server refuses it and the screen stays
        activity.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        waitFor("the unfilled form's answer") { ShadowLog.getLogsForTag("tttt").isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag("tttt").single().msg.contains("400"))
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_content)!!.setText("定位不到我所在的城市")
        activity.findViewById<EditText>(R.id.et_contact)!!.setText("13800000000")
        activity.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        waitFor("the screen to close") { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
