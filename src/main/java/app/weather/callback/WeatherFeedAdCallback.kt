/*
 * Shows the weather page's feed ad when FeedAdHolder reports a load. If the item fragment's view
 * has the fourth feed container, it makes the container visible, clears it and bumps
 * FeedAdHolder's show counter. For express ads it then renders through an ExpressAdRenderer bound
 * to that container.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.ExpressAdRenderer

//天气页信息流广告加载回调
class WeatherFeedAdCallback(
    private val fragment: WNZYWeatherItemFragment,
    private val activity: FragmentActivity
) : FeedAdHolder.AdLoadListener {
    override fun onSuccess() {
        // fragment.view is null once the view is destroyed, so this check turns the whole callback
        // into a no-op then, before requireView can throw.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four)
                .visibility = View.VISIBLE
            val adContainer =
                fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four)
            val currentFeedAd = FeedAdHolder.feedAd
            if (currentFeedAd != null) {
                // Counts show attempts: it rises before rendering and also for non-express ads.
                FeedAdHolder.showCount++
                // 清空容器中的旧view
                adContainer.removeAllViews()
                val isReady = currentFeedAd.mediationManager.isReady
                val isExpress = currentFeedAd.mediationManager.isExpress
                Log.i("TTMediationSDK", "button text " + currentFeedAd.buttonText)
                Log.i("TTMediationSDK", "isReady = $isReady")
                Log.i("TTMediationSDK", "isExpress = $isExpress")
                // Non-express ads are not rendered and leave the cleared container empty.
                if (isExpress) {
                    // 注册广告展示监听器
                    currentFeedAd.setExpressRenderListener(
                        ExpressAdRenderer(
                            currentFeedAd,
                            activity,
                            adContainer
                        )
                    )
                    // Render follows the listener so the renderer is registered before rendering
                    // starts.
                    currentFeedAd.render()
                }
            } else {
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
            }
        }
    }
    override fun onError() {
    }
}
