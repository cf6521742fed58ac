/*
 * Reports the splash ad as ready only when the loader's splashAd exists and is valid. A missing or
 * invalid ad yields not ready rather than an error.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.concurrent.Callable;

public class SplashReadyCallable implements Callable {
    public final SplashAdLoader holder;

    public SplashReadyCallable(SplashAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.splashAd != null && holder.splashAd.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
