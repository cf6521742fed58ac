package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.function.Function;

/**
 * The Kuaishou adapter's loader of one feed ad: express slots load a feed (template) ad, the
 * others a self-rendered native ad; the ad is reported once it is ready.
 */
public class KsAdAdapter extends MediationAdLoaderBaseFunction {
    public final MediationAdLoaderBaseFunction loadListener = this;
    public MediationAdSlotValueSet adSlot;
    public Function<SparseArray<Object>, Object> adParams;
    public boolean useMainThread;
    public Context context;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        AdLogger.executeTask(new InitAndReportTask(this, context, slot));
    }

    public void init(Context context, MediationAdSlotValueSet slot) {
        this.context = context;
        this.adSlot = slot;
        long posId;
        try {
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            loadListener.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        adParams = getGMBridge();
        KsScene scene = new KsScene.Builder(posId).adNum(1).build();
        if (slot.isExpress()) {
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdLoadListener(this));
        } else {
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeAdLoadListener(this));
        }
    }

    /** The loaded feed ad; render() makes its view and reports the ad. */
    public class FeedAdWrapper extends KsFeedAdWrapper {
        public FeedAdWrapper(KsFeedAd ad, MediationAdSlotValueSet slot, Function<SparseArray<Object>, Object> gmBridge) {
            super(KsAdAdapter.this.context, ad, slot, gmBridge, KsAdAdapter.this, KsAdAdapter.this.useMainThread);
        }

        public void render() {
            getFeedView();
            loadListener.notifyAdSuccess(this, adParams);
        }

        public Integer getAdInfo() {
            return ad.getECPM();
        }

        @Override
        public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
            if (code == 8148) {
                return (T) new FeedAdInfoCallable(this).call();
            }
            return super.applyFunction(code, values, type);
        }
    }

    /** The loaded self-rendered native ad. */
    public class NativeAdWrapper extends KsNativeAdWrapper {
        public NativeAdWrapper(KsNativeAd ad, MediationAdSlotValueSet slot, Function<SparseArray<Object>, Object> gmBridge) {
            super(KsAdAdapter.this.context, ad, slot, gmBridge, KsAdAdapter.this, KsAdAdapter.this.useMainThread);
        }

        public Integer getAdInfo() {
            return ksNativeAd != null ? ksNativeAd.getECPM() : null;
        }

        @Override
        public void destroy() {
            new ClearVideoListenerTask(this).run();
        }

        @Override
        public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
            if (code == 8148) {
                return (T) new NativeAdInfoCallable(this).call();
            }
            return super.applyFunction(code, values, type);
        }
    }
}
