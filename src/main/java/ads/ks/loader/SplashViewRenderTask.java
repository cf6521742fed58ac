/*
 * Shows the splash ad's view in a container, replacing what the container held, with a
 * SplashInteractionListener bound to the same state receiving the ad's events.
 */
package ads.ks.loader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashViewRenderTask implements Runnable {
    public final ViewGroup container;
    public final SplashAdLoader.State loader;

    public SplashViewRenderTask(SplashAdLoader.State loader, ViewGroup container) {
        this.loader = loader;
        this.container = container;
    }

    @Override
    public void run() {
        SplashAdLoader.State state = this.loader;
        ViewGroup group = this.container;
        KsSplashScreenAd ad = state.ad;
        // A missing ad or a missing container makes the task do nothing.
        if (ad != null && group != null) {
            View view = ad.getView(group.getContext(), new SplashInteractionListener(state));
            if (view != null) {
                // Detach from any previous parent before adding to the container
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                // -1 is MATCH_PARENT for both width and height, so the ad fills the container.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // Clearing the container first leaves the ad view as its only child.
                group.removeAllViews();
                group.addView(view);
            }
        }
    }
}
