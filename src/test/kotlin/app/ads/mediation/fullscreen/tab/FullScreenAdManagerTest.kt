package app.ads.mediation.fullscreen.tab

import android.app.Activity
import android.os.Looper
import app.ads.callback.PrefsHolder
import com.bytedance.sdk.openadsdk.StandInAdNetwork
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class FullScreenAdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cp1LoadsShowsAndEveryFifthCloseRunsThePrompt() {
        val prompt = RuntimeEnvironment.getApplication().getString(R.string.ads_close_prompt)
        repeat(5) { round ->
            FullScreenAdManager.cp1LastLoadTime = 0
            FullScreenAdManager.preloadCp1(activity)
            idle()
            assertEquals(1, FullScreenAdManager.cp1Status)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals(round + 1, PrefsHolder.prefs.getInt("cp_event_count", 0))
            if (round < 4) assertNull(ShadowToast.getTextOfLatestToast())
            dialog.dismiss()
            idle()
        }
        assertEquals(prompt, ShadowToast.getTextOfLatestToast())
        assertEquals(0, PrefsHolder.prefs.getInt("cp_event_count", 0))
    }

    @Test
    fun failedLoadMarksTheSlotSoTheNextCallReloadsAtOnce() {
        StandInAdNetwork.failLoads(true)
        FullScreenAdManager.cp1LastLoadTime = 0
        FullScreenAdManager.preloadCp1(activity)
        idle()
        assertEquals(2, FullScreenAdManager.cp1Status)

        StandInAdNetwork.failLoads(false)
        FullScreenAdManager.preloadCp1(activity)
        idle()
        assertEquals(1, FullScreenAdManager.cp1Status)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
