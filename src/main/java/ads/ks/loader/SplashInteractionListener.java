package ads.ks.loader;

import com.kwad.sdk.api.KsSplashScreenAd;

/** Sends a Kuaishou splash ad's events to its GM bridge: 1008 show, 1009 click, 1014 closed. */
public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final SplashAdLoader.State state;

    public SplashInteractionListener(SplashAdLoader.State state) {
        this.state = state;
    }

    @Override
    public void onAdClicked() {
        state.event(1009);
    }

    @Override
    public void onAdShowStart() {
        state.event(1008);
    }

    @Override
    public void onAdShowEnd() {
        state.event(1014);
    }

    @Override
    public void onAdShowError(int code, String message) {
        state.event(1014);
    }

    @Override
    public void onSkippedAd() {
        state.event(1014);
    }
}
