package ads.ks.loader;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.function.Function;

import app.ads.helper.AdViewHelper;

/** The Kuaishou adapter's reward video loader. */
public class KsRewardVideoLoader extends MediationAdLoaderBaseFunction {
    @Override
    public void realLoader(Context context, MediationAdSlotValueSet slot) {
        AdLogger.executeTask(new DelayedLoadTask(this, slot, context));
    }

    public void loadAd(MediationAdSlotValueSet slot) {
        long posId;
        try {
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(posId).adNum(1).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdFailed(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
                    return;
                }
                RewardVideoAd ad = new RewardVideoAd(ads.get(0), getGMBridge());
                if (isClientBidding()) {
                    setCpm(Math.max(ad.ksRewardVideoAd.getECPM(), 0));
                }
                notifyAdSuccess(ad, ad.gmAd);
            }
        });
    }

    /**
     * The loaded reward video's bridge: the mediation SDK asks whether it is ready (8121) and for
     * its price (8148), shows it over an activity (8113, 8114 the activity) and destroys it (8109);
     * its events go to the ad's GM bridge (1008 show, 1009 click, 1010 video complete, 1011 reward
     * with 8260 verified, 1014 close).
     */
    public class RewardVideoAd implements Bridge, KsRewardVideoAd.RewardAdInteractionListener {
        public KsRewardVideoAd ksRewardVideoAd;
        public final Function<SparseArray<Object>, Object> gmAd;

        public RewardVideoAd(KsRewardVideoAd ad, Function<SparseArray<Object>, Object> gmAd) {
            this.ksRewardVideoAd = ad;
            this.gmAd = gmAd;
        }

        public void showAd(Activity activity) {
            if (ksRewardVideoAd != null && activity != null) {
                ksRewardVideoAd.setRewardAdInteractionListener(this);
                ksRewardVideoAd.showRewardVideoAd(activity);
            }
        }

        public Integer loadResult() {
            return ksRewardVideoAd != null ? ksRewardVideoAd.getECPM() : null;
        }

        @Override
        public <T> T call(int code, ValueSet values, Class<T> type) {
            if (code == 8121) {
                return (T) new KsAdReadyChecker(this).call();
            } else if (code == 8148) {
                return (T) new LoaderResultCallable(this).call();
            } else if (code == 8113) {
                AdLogger.handler.post(new ActivityRunnable(this, values.objectValue(8114, Activity.class)));
            } else if (code == 8109) {
                new RewardAdReleaseTask(this).run();
            }
            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public ValueSet values() {
            return null;
        }

        private SparseArray<Object> event(int code) {
            SparseArray<Object> values = new SparseArray<>();
            AdViewHelper.putSparseClass(code, values, -99999987, -99999985, Void.class);
            return values;
        }

        @Override
        public void onAdClicked() {
            gmAd.apply(event(1009));
        }

        @Override
        public void onPageDismiss() {
            gmAd.apply(event(1014));
        }

        @Override
        public void onVideoPlayStart() {
            gmAd.apply(event(1008));
        }

        @Override
        public void onVideoPlayEnd() {
            gmAd.apply(event(1010));
        }

        @Override
        public void onRewardVerify() {
            SparseArray<Object> values = event(1011);
            values.put(8260, true);
            gmAd.apply(values);
        }
    }
}
