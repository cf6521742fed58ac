/*
 * Releases the full-screen video ad held by a RewardAdLoader.RewardAd, logging the destroy first.
 */
package ads.ks.loader;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenDestroyTask implements Runnable {
    public final RewardAdLoader.RewardAd loader;

    public FullScreenDestroyTask(RewardAdLoader.RewardAd loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        RewardAdLoader.RewardAd state = this.loader;
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
        KsFullScreenVideoAd ad = state.ad;
        if (ad != null) {
            // Clearing the listener before dropping the reference stops further callbacks reaching
            // this state; a null ad leaves only the log line.
            ad.setFullScreenVideoAdInteractionListener(null);
            state.ad = null;
        }
    }
}
