/*
 * Receives feed ad load results from the SDK and forwards them to the adapter: errors go to its
 * load listener, and the first non-null ad is wrapped and rendered.
 */
package ads.ks.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;
import java.util.Objects;

/**
 * FEED信息流广告加载回调
 */
public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {
    public final KsAdAdapter adapter;

    public FeedAdLoadListener(KsAdAdapter adapter) {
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
     * FEED信息流广告数据请求成功
     *
     * @param list 广告类信息
     */
    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // A null or empty list counts as a failure, reported with code 80001 and a fixed message.
        if (list == null || list.isEmpty()) {
            adapter.loadListener.notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
            return;
        }
        KsFeedAd feedAd = null;
        // Null entries are skipped; if every entry is null, the method returns without reporting
        // success or failure.
        for (KsFeedAd ksFeedAd : list) {
            if (Objects.isNull(ksFeedAd)) {
                continue;
            }
            feedAd = ksFeedAd;
            break;
        }
        if (Objects.isNull(feedAd)) {
            return;
        }
        KsAdAdapter.FeedAdWrapper showObject = adapter.new FeedAdWrapper(feedAd, adapter.adSlot, adapter.adParams);
        // Rendering runs at once on the callback thread unless useMainThread is set, in which case
        // it is posted to AdLogger's handler.
        if (!adapter.useMainThread) {
            showObject.render();
        } else {
            FeedAdShowTask showTask = new FeedAdShowTask(showObject);
            AdLogger.handler.post(showTask);
        }
    }
}
