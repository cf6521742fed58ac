/*
 * Reports a banner holder as ready only when its express view exists and reports valid. Otherwise
 * it returns not ready, so a missing view is treated as not ready rather than as an error.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.concurrent.Callable;

public class UnifiedBannerReadyCallable implements Callable {
    public final GdtAdLoader.BannerHolder holder;

    public UnifiedBannerReadyCallable(GdtAdLoader.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.expressView != null && holder.expressView.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
