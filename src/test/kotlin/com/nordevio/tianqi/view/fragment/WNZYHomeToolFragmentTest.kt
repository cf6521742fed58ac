package com.nordevio.tianqi.view.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WNZYHomeToolFragmentTest {

    /** Opens the tool of the tile, types value into the field and gives the other fields' values after the delay. */
    private fun FragmentActivity.convert(tile: Int, field: Int, value: String, fields: List<Int>): List<Double> {
        findViewById<View>(tile).performClick()
        @Suppress("UNCHECKED_CAST")
        val intent = shadowOf(this).nextStartedActivity
        val tool = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        tool.findViewById<EditText>(field).apply { requestFocus(); setText(value) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return fields.map { tool.findViewById<EditText>(it).text.toString().toDouble() }
    }

    private fun assertValues(expected: List<Double>, actual: List<Double>) =
        expected.zip(actual).forEach { (e, a) -> assertEquals(e, a, e * 1e-6) }

    @Test
    fun eachToolConvertsIntoEveryOtherUnit() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WNZYHomeToolFragment()).commitNow()
        // 1 km: mm, m, cm, dm, in, km (公里)
        assertValues(listOf(1e6, 1000.0, 1e5, 1e4, 39370.0787, 1.0), activity.convert(R.id.length_rl_block, R.id.et_km, "1",
            listOf(R.id.et_hm, R.id.et_mm, R.id.et_cm, R.id.et_dm, R.id.et_in, R.id.et_gl)))
        // 1 ha: m², km², are, dm², cm², mm², in², km²
        assertValues(listOf(1e4, 0.01, 100.0, 1e6, 1e8, 1e10, 15500031.0, 0.01), activity.convert(R.id.area_rl_block, R.id.et_pfha, "1",
            listOf(R.id.et_pfm, R.id.et_pfkm, R.id.et_pfare, R.id.et_pfdm, R.id.et_pfcm, R.id.et_pfmm, R.id.et_pfsq, R.id.et_pfgl)))
        // 1 L: m³, dm³, cm³, mm³, dL, cL, mL, ft³
        assertValues(listOf(0.001, 1.0, 1000.0, 1e6, 10.0, 100.0, 1000.0, 0.0353147), activity.convert(R.id.volume_rl_block, R.id.et_lfl, "1",
            listOf(R.id.et_lfm, R.id.et_lfdm, R.id.et_lfcm, R.id.et_lfmm, R.id.et_lfdl, R.id.et_lfcl, R.id.et_lfml, R.id.et_lfcuft)))
        // 1 kg: g, t, mg, µg, lb, 斤, 两, 钱
        assertValues(listOf(1000.0, 0.001, 1e6, 1e9, 2.2046226, 2.0, 20.0, 200.0), activity.convert(R.id.weight_rl_block, R.id.et_zlkg, "1",
            listOf(R.id.et_zlg, R.id.et_zlt, R.id.et_zlmg, R.id.et_zlwk, R.id.et_zllb, R.id.et_zlj, R.id.et_zll, R.id.et_zlq)))
        // 200 钱: kg, 两
        assertValues(listOf(1.0, 20.0), activity.convert(R.id.weight_rl_block, R.id.et_zlq, "200", listOf(R.id.et_zlkg, R.id.et_zll)))
        // a number begun with its decimal point converts nothing yet
        listOf(R.id.length_rl_block to R.id.et_km, R.id.area_rl_block to R.id.et_pfha, R.id.volume_rl_block to R.id.et_lfl)
            .forEach { (tile, field) -> activity.convert(tile, field, ".", emptyList()) }
    }
}
