/*
 * Callable that reports whether an interstitial adapter's ad can be shown, answering with a
 * MediationConstant ready status.
 */
package ads.mediation.gdt.tasks;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class IsReadyTask implements Callable {

    public final InterstitialAdapter adapter;

    @Override
    public Object call() {
        LiteAbstractAD ad = adapter.ad;
        // The ad must exist and pass isValid(); after DestroyInterstitialTask the field is null,
        // so the answer is not ready.
        if (ad != null && ad.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public IsReadyTask(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }
}
