package ads.mediation.feed

import android.content.Context
import android.util.Log
import app.ads.callback.AdEventReporter
import app.ads.helper.AdViewHelper
import com.baidu.mobads.sdk.api.StyleParams
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.google.android.gms.ads.formats.NativeAdOptions
import com.qq.e.ads.cfg.DownAPPConfirmPolicy

/**
 * Requests one express feed ad for a feed slot holder, with the options the app's feed slots
 * pass, and reports the request and the load. onLoad gets the first ad (null for an empty
 * answer); a failed load calls onError.
 */
internal fun loadFeedSlot(context: Context?, codeId: String, onLoad: (TTFeedAd?) -> Unit, onError: () -> Unit) {
    val width = context?.resources?.displayMetrics?.widthPixels ?: 0
    TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(
        AdViewHelper.createAdSlotBuilder(codeId)
            .setImageAcceptedSize(width, 0)
            .setAdCount(1)
            .setUserID("1234")
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("key_admob_native_options", NativeAdOptions.Builder().build())
                    .setExtraObject("key_baidu_request_parameters", AdViewHelper.createRequestParameters())
                    .setExtraObject("key_baidu_native_smart_opt_style_params", StyleParams.Builder().build())
                    .setExtraObject("key_gdt_video_option", AdViewHelper.createVideoOption())
                    .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                    .setMuted(true)
                    .setBidNotify(true)
                    .build()
            ).build(),
        object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i("TTMediationSDK", "onError code = $code msg = $message")
                onError()
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                val ad = ads?.firstOrNull()
                AdMediationHelper.setMediationManager(ad?.mediationManager)
                onLoad(ad)
                AdEventReporter.reportEvent(3, "GroMore", "", codeId, "xinxiliu", "", "iapp")
            }
        })
    AdEventReporter.reportEvent(2, "GroMore", "", codeId, "xinxiliu", "", "iapp")
}
