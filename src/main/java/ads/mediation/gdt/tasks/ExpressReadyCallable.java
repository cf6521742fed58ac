/*
 * Reports whether the native express ad can be shown. It is ready only when its express view
 * exists and reports valid; a missing or invalid view yields not ready.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.concurrent.Callable;

public class ExpressReadyCallable implements Callable {
    public final GdtNativeExpressAd holder;

    public ExpressReadyCallable(GdtNativeExpressAd holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.expressView != null && holder.expressView.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
