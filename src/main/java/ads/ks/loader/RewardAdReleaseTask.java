/*
 * Detaches the interaction listener from a reward video ad and drops the state's reference to it;
 * nothing happens when the ad is already null.
 */
package ads.ks.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardAdReleaseTask implements Runnable {
    public final KsRewardVideoLoader.RewardVideoAd loader;

    public RewardAdReleaseTask(KsRewardVideoLoader.RewardVideoAd loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        KsRewardVideoAd ad = this.loader.ksRewardVideoAd;
        if (ad != null) {
            ad.setRewardAdInteractionListener(null);
            this.loader.ksRewardVideoAd = null;
        }
    }
}
