/*
 * A Callable that reports whether the owner's current Kuaishou reward-video ad can be shown.
 */
package ads.ks.loader;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.concurrent.Callable;

public class KsAdReadyChecker implements Callable<Object> {
    public final KsRewardVideoLoader.RewardVideoAd owner;

    @Override
    public Object call() {
        KsRewardVideoAd ad = owner.ksRewardVideoAd;
        // It is ready only when an ad object exists and isAdEnable returns true; before any ad
        // loads, the result is not ready.
        return (ad != null && ad.isAdEnable()) ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public KsAdReadyChecker(KsRewardVideoLoader.RewardVideoAd owner) {
        this.owner = owner;
    }
}
