/*
 * Listens for AdStateStore feed-ad results and, on success, puts the stored feed ad into the given
 * container. Errors are only logged, and success does nothing unless both the container and the
 * host activity exist. Only express ads are placed; for other ads the container is left cleared.
 */
package app.ads.callback

import app.ads.helper.AdViewHelper
import ads.mediation.feed.AdStateStore
import ads.mediation.feed.ExpressAdRenderer
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

class SimpleAdOneListener(private val host: AdsManager,private val container: FrameLayout?) : AdStateStore.Listener {
    override fun onError() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " loadSimpleAdOne onError", "message", host.feedTag, " loadSimpleAdOne onError")
    }

    override fun onSuccess() {
        AdViewHelper.logTwoPairs(host.feedTag, "tag", " GMFeedSimpleAdOneUtils onSuccess", "message", host.feedTag, " GMFeedSimpleAdOneUtils onSuccess")
        if(container!=null&&host.activity!=null){
            AdViewHelper.logTwoPairs(host.feedTag, "tag", " GMFeedSimpleAdTwoUtils onShowing", "message", host.feedTag, " GMFeedSimpleAdTwoUtils onShowing")
            val group: ViewGroup = container
            val activity = host.activity!!
            val ad = AdStateStore.feedAd
            if(ad==null){
                Log.i("TTMediationSDK", "请先加载广告或等待广告加载完毕后再调用show方法")
            }else{
                // showCount rises before rendering, and the container is emptied so the renderer
                // adds the new ad to an empty group.
                AdStateStore.showCount++
                group.removeAllViews()
                Log.i("TTMediationSDK", "button text " + ad.buttonText)
                Log.i("TTMediationSDK", "isReady = " + ad.mediationManager.isReady)
                Log.i("TTMediationSDK", "isExpress = " + ad.mediationManager.isExpress)
                // 模板广告需先渲染，渲染回调中再添加到容器
                if(ad.mediationManager.isExpress){
                    // The render listener is attached before render() is called, so the render
                    // callback has a listener to reach.
                    ad.setExpressRenderListener(ExpressAdRenderer(ad, activity, group))
                    ad.render()
                }
            }
        }
    }

}
