package com.nordevio.tianqi

import org.robolectric.RuntimeEnvironment
import app.ads.callback.ActivityStack
import app.ads.callback.PrefsHelper
import app.ads.callback.PrefsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AppTest {

    @Test
    fun appStartsFromTheManifestAndSetsUpItsHolders() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        assertEquals("天气日历", app.getString(R.string.app_name))
        assertNotNull(ActivityStack.instance)
        // PrefsHelper and PrefsHolder read the same preferences file
        PrefsHelper.getInstance().putString("djId", "42")
        assertEquals("42", PrefsHolder.prefs!!.getString("djId", null))
    }
}
