package ads.ks.loader;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/** The Kuaishou adapter's splash loader. */
public class SplashAdLoader extends MediationAdLoaderBaseFunction {
    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        AdLogger.executeTask(new LoadAndReportTask(this, slot, context));
    }

    public void loadAd(MediationAdSlotValueSet slot) {
        long posId;
        try {
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(posId).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdFailed(code, message);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                if (ad == null) {
                    notifyAdFailed(80001, "ad is null");
                    return;
                }
                State state = new State(ad, getGMBridge());
                if (isClientBidding()) {
                    setCpm(Math.max(ad.getECPM(), 0));
                }
                notifyAdSuccess(state, state.gmAd);
            }
        });
    }

    /**
     * The loaded splash ad's bridge: the mediation SDK asks whether it is ready (8121) and for its
     * price (8148), shows it in a container (8113, 8114 the container) and destroys it (8109); its
     * events go to the ad's GM bridge through SplashInteractionListener.
     */
    public static class State implements Bridge {
        public KsSplashScreenAd ad;
        public final Function<SparseArray<Object>, Object> gmAd;

        public State(KsSplashScreenAd ad, Function<SparseArray<Object>, Object> gmAd) {
            this.ad = ad;
            this.gmAd = gmAd;
        }

        public Integer loadResult() {
            return ad != null ? ad.getECPM() : null;
        }

        public void event(int code) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
            gmAd.apply(values);
        }

        @Override
        public <T> T call(int code, ValueSet values, Class<T> type) {
            if (code == 8121) {
                return (T) new SplashReadyCallable(this).call();
            } else if (code == 8148) {
                return (T) new LoaderStateCallable(this).call();
            } else if (code == 8113) {
                AdLogger.handler.post(new SplashViewRenderTask(this, values.objectValue(8114, ViewGroup.class)));
            } else if (code == 8109) {
                ad = null;
            }
            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
}
