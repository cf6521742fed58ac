/*
 * Reports whether the splash state holds an ad that is enabled, as a MediationConstant ready
 * status.
 */
package ads.ks.loader;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;

public class SplashReadyCallable implements Callable {
    public final SplashAdLoader.State loader;

    public SplashReadyCallable(SplashAdLoader.State loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        KsSplashScreenAd ad = this.loader.ad;
        // A missing ad counts as not ready, and isAdEnable is only called on a non-null ad.
        return ad != null && ad.isAdEnable() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
