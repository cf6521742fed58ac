package ad.gdt.listener;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import ads.mediation.gdt.tasks.AdThreadUtils;
import ads.mediation.gdt.tasks.NativeAdInfoCallable;
import ads.mediation.gdt.tasks.NativeAdReadyCallable;
import app.ads.helper.AdViewHelper;

/**
 * One self-rendered GDT native ad on the adapter's side: its events reach the mediation SDK
 * through the ad's bridge (60009 exposure, 60008 click); the SDK asks it whether it is ready
 * (8121), for its request id (8147), and destroys it (8109).
 */
public class NativeAdController extends MediationNativeAd {
    public final NativeUnifiedADData ladiAd;
    public final Function<SparseArray<Object>, Object> eventCallback;
    public final VideoOption videoOption;
    /** Kept so that the SDK's loader lives as long as its ad. */
    public final NativeUnifiedAD adLoader;

    public NativeAdController(Context context, NativeUnifiedADData ad, MediationAdLoaderBaseFunction loader,
                              Function<SparseArray<Object>, Object> gmBridge, VideoOption videoOption, NativeUnifiedAD adLoader) {
        super(loader, gmBridge);
        this.ladiAd = ad;
        this.eventCallback = gmBridge;
        this.videoOption = videoOption;
        this.adLoader = adLoader;
        ad.setNativeAdEventListener(new NativeAdEventHandler(this));
        SparseArray<Object> values = new SparseArray<>();
        values.put(8033, false);
        values.put(8045, ad.getTitle());
        values.put(8046, ad.getDesc());
        if (isClientBidding()) {
            values.put(8016, (double) Math.max(ad.getECPM(), 0));
        }
        notifyNativeValue(values);
    }

    public void handleClick() {
        SparseArray<Object> values = new SparseArray<>();
        AdViewHelper.putSparseClass(60008, values, -99999987, -99999985, Void.class);
        eventCallback.apply(values);
    }

    public String getNativeAdInfo() {
        Map<String, Object> extra = ladiAd.getExtraInfo();
        Object requestId = extra != null ? extra.get("request_id") : null;
        return requestId != null ? requestId.toString() : null;
    }

    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 8121) {
            return (T) new NativeAdReadyCallable(this).call();
        } else if (code == 8147) {
            try {
                return (T) AdThreadUtils.submitTask(new NativeAdInfoCallable(this)).get(500L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                return null;
            }
        } else if (code == 8142) {
            ladiAd.sendWinNotification((int) getCpm());
        } else if (code == 8109) {
            ladiAd.destroy();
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
