/*
 * Applies the same readiness check as the bidding holder to a NativeAdController: ready only when
 * its ladiAd is non-null and isValid returns true.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

import ad.gdt.listener.NativeAdController;

public class NativeAdReadyCallable implements Callable {
    public final NativeAdController holder;

    public NativeAdReadyCallable(NativeAdController holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        // The field is read once, so both checks use one reference.
        LADI ladi = holder.ladiAd;
        if (ladi != null && ladi.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }
}
