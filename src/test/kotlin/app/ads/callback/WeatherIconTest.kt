package app.ads.callback

import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class WeatherIconTest {
    @Test
    fun iconByTheServersCodeElseNoData() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(R.drawable.qing, getWeatherDrawableId(context, "qing"))
        assertEquals(R.drawable.wu, getWeatherDrawableId(context, "wu"))
        assertEquals(R.drawable.no_data, getWeatherDrawableId(context, "shachen"))
        assertEquals(R.drawable.no_data, getWeatherDrawableId(context, ""))
    }
}
