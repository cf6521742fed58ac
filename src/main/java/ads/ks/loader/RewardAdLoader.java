package ads.ks.loader;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/** The Kuaishou adapter's full-screen video loader. */
public class RewardAdLoader extends MediationAdLoaderBaseFunction {
    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        AdLogger.executeTask(new SlotLoadTask(this, slot, context));
    }

    public void load(MediationAdSlotValueSet slot) {
        long posId;
        try {
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(posId).adNum(1).build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdFailed(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
                    return;
                }
                RewardAd ad = new RewardAd(ads.get(0), getGMBridge());
                if (isClientBidding()) {
                    setCpm(Math.max(ad.ad.getECPM(), 0));
                }
                notifyAdSuccess(ad, ad.gmAd);
            }
        });
    }

    /**
     * The loaded full-screen ad's bridge: the mediation SDK asks whether it is ready (8121), shows
     * it over an activity (8113, 8114 the activity) and destroys it (8109); its events go to the
     * ad's GM bridge (1008 show, 1009 click, 1010 video complete, 1014 close).
     */
    public class RewardAd implements Bridge, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public KsFullScreenVideoAd ad;
        public final Function<SparseArray<Object>, Object> gmAd;

        public RewardAd(KsFullScreenVideoAd ad, Function<SparseArray<Object>, Object> gmAd) {
            this.ad = ad;
            this.gmAd = gmAd;
        }

        public void showAd(Activity activity) {
            if (ad != null && activity != null) {
                ad.setFullScreenVideoAdInteractionListener(this);
                ad.showFullScreenVideoAd(activity);
            }
        }

        public MediationConstant.AdIsReadyStatus getResult() {
            return ad != null && ad.isAdEnable() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        @Override
        public <T> T call(int code, ValueSet values, Class<T> type) {
            if (code == 8121) {
                return (T) new AdResultCallable(this).call();
            } else if (code == 8113) {
                AdLogger.handler.post(new ActivityLaunchTask(this, values.objectValue(8114, Activity.class)));
            } else if (code == 8109) {
                new FullScreenDestroyTask(this).run();
            }
            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public ValueSet values() {
            return null;
        }

        private void event(int code) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
            gmAd.apply(values);
        }

        @Override
        public void onAdClicked() {
            event(1009);
        }

        @Override
        public void onPageDismiss() {
            event(1014);
        }

        @Override
        public void onVideoPlayStart() {
            event(1008);
        }

        @Override
        public void onVideoPlayEnd() {
            event(1010);
        }
    }
}
