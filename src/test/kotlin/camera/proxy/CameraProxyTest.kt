package camera.proxy

import android.app.Activity
import android.hardware.Camera
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class CameraProxyTest {

    @Test
    fun previewSizeIsTheFourByThreeOneNearest1440Wide() {
        val proxy = CameraProxy(Robolectric.buildActivity(Activity::class.java).get())
        val camera = Camera.open()
        val wide = camera.Size(1920, 1080)
        val best = proxy.chooseOptimalSize(listOf(wide, camera.Size(1024, 768), camera.Size(1600, 1200), camera.Size(2048, 1536)))
        assertEquals(1600, best.width)
        // without a 4:3 size the first one is taken
        assertEquals(wide, proxy.chooseOptimalSize(listOf(wide, camera.Size(1280, 720))))
        camera.release()
    }
}
