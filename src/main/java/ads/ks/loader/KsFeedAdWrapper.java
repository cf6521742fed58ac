package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;

import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/**
 * One Kuaishou feed (template) ad on the adapter's side: the mediation SDK takes its view (6081),
 * renders it (6083; a Kuaishou feed view comes rendered, so 60006 follows, which 8135 tells), and
 * destroys it (8109); its exposure (60009) and click (60008) go to the ad's GM bridge. With async,
 * view work is posted to the main thread.
 */
public class KsFeedAdWrapper extends MediationNativeAd {
    public final Context context;
    public final KsFeedAd ad;
    public final boolean async;
    public View feedView;
    private boolean destroyed;

    public KsFeedAdWrapper(Context context, KsFeedAd ad, MediationAdSlotValueSet slot, Function<SparseArray<Object>, Object> gmBridge,
                           MediationAdLoaderBaseFunction loader, boolean async) {
        super(loader, gmBridge);
        this.context = context;
        this.ad = ad;
        this.async = async;
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                event(60008);
            }

            @Override
            public void onAdShow() {
                event(60009);
            }

            @Override
            public void onDislikeClicked() {
            }
        });
        SparseArray<Object> values = new SparseArray<>();
        values.put(8033, true);
        if (isClientBidding()) {
            values.put(8016, (double) Math.max(ad.getECPM(), 0));
        }
        notifyNativeValue(values);
    }

    private void event(int code) {
        SparseArray<Object> values = new SparseArray<>();
        AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
        gmBridge.apply(values);
    }

    public View getFeedView() {
        if (feedView == null && !destroyed) {
            feedView = ad.getFeedView(context);
        }
        return feedView;
    }

    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        if (code == 6081) {
            return (T) getFeedView();
        } else if (code == 6083) {
            Runnable render = () -> event(getFeedView() != null ? 60006 : 60007);
            if (async) {
                AdLogger.handler.post(render);
            } else {
                render.run();
            }
        } else if (code == 8135) {
            return (T) Boolean.TRUE;
        } else if (code == 8109) {
            destroyed = true;
            feedView = null;
        } else if (code == 8120) {
            return (T) Boolean.valueOf(destroyed);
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
