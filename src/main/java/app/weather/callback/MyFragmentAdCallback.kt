/*
 * Shows the personal page's feed ad from FeedAdHolder3 when a load succeeds. It clears the first
 * feed container, advances FeedAdHolder3's feedType by one and, for express ads, renders through
 * an ExpressAdRenderer bound to that container.
 */
package app.weather.callback

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYMyFragment
import ads.mediation.feed.FeedAdHolder3
import ads.mediation.feed.ExpressAdRenderer

//个人页信息流广告加载回调
class MyFragmentAdCallback(
    private val fragment: WNZYMyFragment,
    private val activity: FragmentActivity
) : FeedAdHolder3.FeedAdCallback {
    override fun onSuccess() {
        // requireView throws without a view, and the !! throws if the layout has no
        // feed_container_one, so both must exist when this runs.
        val adContainer = fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_one)!!
        val currentFeedAd = FeedAdHolder3.currentFeedAd
        if (currentFeedAd != null) {
            // feedType goes up by one on every show attempt with an ad, express or not; e.g. from
            // 2 it becomes 3 even if nothing renders.
            FeedAdHolder3.feedType = FeedAdHolder3.feedType + 1
            // 清空容器中的旧view
            adContainer.removeAllViews()
            val isReady = currentFeedAd.mediationManager.isReady
            val isExpress = currentFeedAd.mediationManager.isExpress
            Log.i("TTMediationSDK", "button text " + currentFeedAd.buttonText)
            Log.i("TTMediationSDK", "isReady = $isReady")
            Log.i("TTMediationSDK", "isExpress = $isExpress")
            // Non-express ads are not rendered, so the container stays empty after the clear.
            if (isExpress) {
                // 注册广告展示监听器
                currentFeedAd.setExpressRenderListener(
                    ExpressAdRenderer(
                        currentFeedAd,
                        activity,
                        adContainer
                    )
                )
                // The listener is set before render so it is registered when rendering begins.
                currentFeedAd.render()
            }
        } else {
            Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
        }
    }
    override fun onError() {
    }
}
