/*
 * Shows FeedAdLoader's held ad in the weather page's fourth feed container, only while the
 * fragment still has that view. FeedAdLoader's feedAd and showCount are also used by the tool page
 * callback, so both pages draw the same ad and advance one shared counter. The container is made
 * visible, cleared and, for express ads, rendered through an ExpressAdRenderer.
 */
package app.weather.callback

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment
import ads.mediation.feed.ExpressAdRenderer
import ads.mediation.feed.FeedAdLoader

//天气页信息流广告加载回调
class WeatherFeedAdRemovingCallback(
    private val fragment: WNZYWeatherItemFragment,
    private val activity: FragmentActivity
) : FeedAdLoader.FeedAdLoadListener {
    /**
     * Same flow as the weather feed callback, but reads its ad and counter from FeedAdLoader and
     * renders with ExpressAdRenderer.
     */
    override fun onSuccess() {
        // A destroyed view leaves fragment.view null, so the callback then does nothing instead of
        // letting requireView throw.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four)
                .visibility = View.VISIBLE
            val adContainer =
                fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four)
            val currentFeedAd = FeedAdLoader.feedAd
            if (currentFeedAd != null) {
                // This is the same counter the tool page increments, so an attempt on either page
                // raises it by one.
                FeedAdLoader.showCount++
                // 清空容器中的旧view
                adContainer.removeAllViews()
                Log.i("TTMediationSDK", "button text " + currentFeedAd.buttonText)
                Log.i("TTMediationSDK", "isReady = " + currentFeedAd.mediationManager.isReady)
                Log.i("TTMediationSDK", "isExpress = " + currentFeedAd.mediationManager.isExpress)
                // Non-express ads are not rendered; the cleared container stays visible but empty.
                if (currentFeedAd.mediationManager.isExpress) {
                    // 注册广告展示监听器
                    currentFeedAd.setExpressRenderListener(
                        ExpressAdRenderer(
                            currentFeedAd,
                            activity,
                            adContainer
                        )
                    )
                    // The renderer is set as the listener first so it is in place before rendering
                    // starts.
                    currentFeedAd.render()
                }
            } else {
                // With no ad held, the container is left visible but not cleared, and the counter
                // is unchanged.
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
            }
        }
    }
    override fun onError() {
    }
}
