package app.ads.helper

import android.widget.EditText
import app.ads.callback.AppSettings
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AdViewHelperTest {

    @Test
    fun lengthWatcherFillsCentimetresAndDecimetresFromMillimetres() {
        val context = RuntimeEnvironment.getApplication()
        val cm = EditText(context)
        val dm = EditText(context)
        AdViewHelper.setScaledText(2500.0, 100, cm)
        AdViewHelper.setScaledText(2500.0, 10, dm)
        assertEquals("250.0", cm.text.toString())
        assertEquals("25.0", dm.text.toString())
    }

    @Test
    fun adsAreOffUntilTheServerSwitchIsStored() {
        assertFalse(AdViewHelper.checkFlagEnabled("getIsShowAd()"))
        AppSettings.setShowAd(true)
        assertTrue(AdViewHelper.checkFlagEnabled("getIsShowAd()"))
    }
}
