/*
 * Shows the tool page's feed ad once the loader reports success. It takes the ad held in
 * FeedAdLoader, bumps that loader's shared show counter and empties the home unit container. For
 * express ads it then hands rendering to an ExpressAdRenderer bound to that container.
 */
package app.weather.callback

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.nordevio.tianqi.R
import com.nordevio.tianqi.view.fragment.WNZYHomeToolFragment
import ads.mediation.feed.FeedAdLoader
import ads.mediation.feed.ExpressAdRenderer

//工具页信息流广告加载回调
class HomeToolAdCallback(
    private val fragment: WNZYHomeToolFragment,
    private val activity: FragmentActivity
) : FeedAdLoader.FeedAdLoadListener {
    /**
     * requireView throws when the fragment has no view, so this must only run while the fragment's
     * view exists.
     */
    override fun onSuccess() {
        val adContainer = fragment.requireView().findViewById<FrameLayout>(R.id.unit_container_home)
        val ad = FeedAdLoader.feedAd
        if (ad != null) {
            // The counter rises before any rendering and also for non-express ads, so it counts
            // show attempts, not finished renders.
            FeedAdLoader.showCount++
            // 清空容器中的旧view
            adContainer.removeAllViews()
            val isReady = ad.mediationManager.isReady
            val isExpress = ad.mediationManager.isExpress
            Log.i("TTMediationSDK", "button text " + ad.buttonText)
            Log.i("TTMediationSDK", "isReady = $isReady")
            Log.i("TTMediationSDK", "isExpress = $isExpress")
            // Only express ads are rendered; for any other ad the container is left empty after
            // the clear above.
            if (isExpress) {
                // 注册广告展示监听器
                ad.setExpressRenderListener(
                    ExpressAdRenderer(
                        ad,
                        activity,
                        adContainer
                    )
                )
                // Render is called only after the renderer is set as the listener, so it is in
                // place before rendering starts.
                ad.render()
            }
        } else {
            // With no ad held, nothing is cleared or counted.
            Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
        }
    }
    override fun onError() {
    }
}
