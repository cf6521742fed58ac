package ads.ks.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardAdReleaseTask implements Runnable {
    public final RewardVideoLoader.State loader;

    public RewardAdReleaseTask(RewardVideoLoader.State loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        KsRewardVideoAd ad = this.loader.ad;
        if (ad != null) {
            // Clears the listener before dropping the reference, so a repeated run finds null and
            // does nothing.
            ad.setRewardAdInteractionListener(null);
            this.loader.ad = null;
        }
    }
}
