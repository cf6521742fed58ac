package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsNativeAd;

import java.util.function.Function;

/**
 * One self-rendered Kuaishou native ad on the adapter's side: its description goes to the ad's GM
 * bridge, and so do its video's start, end and error; the mediation SDK destroys it (8109).
 */
public class KsNativeAdWrapper extends MediationNativeAd {
    public final Context context;
    public KsNativeAd ksNativeAd;
    public final boolean async;

    public KsNativeAdWrapper(Context context, KsNativeAd ad, MediationAdSlotValueSet slot, Function<SparseArray<Object>, Object> gmBridge,
                             MediationAdLoaderBaseFunction loader, boolean async) {
        super(loader, gmBridge);
        this.context = context;
        this.ksNativeAd = ad;
        this.async = async;
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                notifyOnVideoStart();
            }

            @Override
            public void onVideoPlayComplete() {
                notifyOnVideoComplete();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                notifyOnVideoError(what, String.valueOf(extra));
            }
        });
        SparseArray<Object> values = new SparseArray<>();
        values.put(8033, false);
        values.put(8046, ad.getAdDescription());
        if (isClientBidding()) {
            values.put(8016, (double) Math.max(ad.getECPM(), 0));
        }
        notifyNativeValue(values);
    }

    public void destroy() {
        if (ksNativeAd != null) {
            ksNativeAd.setVideoPlayListener(null);
            ksNativeAd = null;
        }
    }

    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8109) {
            destroy();
        } else if (code == 8120) {
            return (T) Boolean.valueOf(ksNativeAd == null);
        }
        return MediationValueUtil.checkClassType(type);
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        return applyFunction(code, values != null ? values.sparseArray() : new SparseArray<>(), type);
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
