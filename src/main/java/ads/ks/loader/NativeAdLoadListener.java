/*
 * Receives native ad load results from the SDK: errors and empty lists are reported as failures,
 * and the first non-null ad is wrapped and reported as a success.
 */
package ads.ks.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;
import java.util.Objects;

/**
 * 原生广告加载回调
 */
public class NativeAdLoadListener implements KsLoadManager.NativeAdListener {
    public final KsAdAdapter adapter;

    public NativeAdLoadListener(KsAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 广告数据请求失败
     *
     * @param errorCode errorCode
     * @param message   message
     */
    @Override
    public void onError(int errorCode, String message) {
        adapter.loadListener.notifyAdFailed(errorCode, message);
    }

    /**
     * 广告数据请求成功
     *
     * @param list 广告类信息
     */
    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // As in the feed listener, a null or empty list reports code 80001 with a fixed message.
        if (list == null || list.isEmpty()) {
            adapter.loadListener.notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
            return;
        }

        KsNativeAd ksNativeAd = null;
        for (KsNativeAd nativeAd : list) {
            if (nativeAd != null) {
                ksNativeAd = nativeAd;
                break;
            }
        }
        // When every entry is null, nothing is reported to the load listener.
        if (Objects.isNull(ksNativeAd)) {
            return;
        }
        // No render step runs here; the wrapper goes straight to the load listener along with the
        // adapter's params.
        adapter.loadListener.notifyAdSuccess(adapter.new NativeAdWrapper(ksNativeAd, adapter.adSlot, adapter.adParams), adapter.adParams);
    }
}
