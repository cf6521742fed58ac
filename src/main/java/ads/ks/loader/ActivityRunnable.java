/*
 * A Runnable that holds a reward-video ad and an Activity and, when run, calls showAd on the ad
 * with that activity.
 */
package ads.ks.loader;

import android.app.Activity;

public class ActivityRunnable implements Runnable {
    public final KsRewardVideoLoader.RewardVideoAd listener;
    public final Activity activity;

    @Override
    public void run() {
        listener.showAd(activity);
    }

    public ActivityRunnable(KsRewardVideoLoader.RewardVideoAd listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
}
