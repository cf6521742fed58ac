/*
 * Rebuilds the weather page from the fragment's city list and is run as a suspend lambda by a
 * coroutine scope. It sets the location icon and title for the current page, recreates one
 * indicator dot per city and enables the current page's dot. It then replaces the item fragments
 * with one per city, binds a new pager adapter and returns the pager to the current page. It reads
 * and writes fragment state directly, so cities and currentPage must be set before it runs.
 */
package app.weather.callback

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.ViewPagerTwoAdapter
import com.nordevio.tianqi.view.fragment.WNZYWeatherFragment
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment
import app.util.resources.ResourceHelper
import kotlinx.coroutines.CoroutineScope

class ShowCityCoroutine(private val fragment: WNZYWeatherFragment,
                        private val location: String?,
                        private val name: String) : suspend (CoroutineScope) -> Unit {
    /**
     * invoke only delegates to show and never suspends; show touches views, so the scope must
     * dispatch on the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) = show()

    fun show() {
        val ivloc = fragment.view?.findViewById<ImageView>(R.id.iv_loc)
        // cities is indexed by currentPage, so currentPage must lie in 0 until cities.size; an
        // empty list throws here.
        ivloc?.visibility = if (fragment.cities[fragment.currentPage].flag) View.VISIBLE else View.INVISIBLE
        val tvLocation = fragment.view?.findViewById<TextView>(R.id.tv_location)
        // Falls back to name when location is null or empty.
        tvLocation?.text = if(TextUtils.isEmpty(location)) name else location
        Log.i(fragment.TAG, " location ："+location+"    +cityList:"+fragment.cities.size)

        // 初始化指示器
        val linearLayout = fragment.view?.findViewById<LinearLayout>(R.id.ll_round)
        linearLayout?.removeAllViews()
        val indicatorSize = ResourceHelper.dpToPx(4f)
        val redLayoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
        // The 12 margin is set in pixels directly, without passing through ResourceHelper.dpToPx
        // as the dot size does.
        redLayoutParams.rightMargin = 12

        for (i in 0 until fragment.cities.size) {
            val redView = View(fragment.requireActivity())
            redView.setBackgroundResource(2131231125)
            // Every dot starts disabled; only the current page's dot is enabled below.
            redView.isEnabled = false
            fragment.view?.findViewById<LinearLayout>(R.id.ll_round)?.addView(redView, redLayoutParams)
        }

        // With a single city no dot is enabled, and the row is hidden below.
        if (fragment.cities.size > 1) {
            //选中当前页的指示点
            if (fragment.view?.findViewById<LinearLayout>(R.id.ll_round) != null) {
                // getChildAt relies on one dot per city being added above; a currentPage outside
                // that range gives null and throws here.
                fragment.requireView().findViewById<LinearLayout>(
                    R.id.ll_round).getChildAt(fragment.currentPage).isEnabled = true
            }
        }
        val linearLayout2 = fragment.view?.findViewById<LinearLayout>(R.id.ll_round)
        linearLayout2?.visibility = if (fragment.cities.size > 1) View.VISIBLE else View.GONE
        // Clearing first keeps fragments in step with cities: one item per city, in the same
        // order.
        fragment.fragments.clear()
        for (city in fragment.cities) {
            val cityId = city.cityId
            var cityName = city.name
            val cityLocation = city.location
            Log.i(fragment.TAG, " cityName:"+cityName)
            // The item's title prefers the city's location when it is not empty.
            cityName = if (!TextUtils.isEmpty(cityLocation)) cityLocation else cityName
            val args = Bundle().apply {
                putString(WNZYWeatherItemFragment.CITY_ID_KEY, cityId)
                putString(WNZYWeatherItemFragment.CITY_NAME_KEY, cityName)
            }
            fragment.fragments.add(WNZYWeatherItemFragment().apply { arguments = args })
        }
        // A new adapter over the child fragment manager is built on every call rather than reusing
        // the old one.
        fragment.pagerAdapter = ViewPagerTwoAdapter(fragment.childFragmentManager, fragment.fragments)
        fragment.view?.findViewById<ViewPager>(R.id.view_pager_item)?.adapter = fragment.pagerAdapter
        fragment.pagerAdapter?.notifyDataSetChanged()
        // Set after the adapter so the pager reopens on the current page instead of the first.
        fragment.view?.findViewById<ViewPager>(R.id.view_pager_item)?.currentItem = fragment.currentPage
    }
}
