/*
 * Defers showing a reward ad in a given activity, so the show call runs wherever this Runnable is
 * executed.
 */
package ads.ks.loader;

import android.app.Activity;

public class ActivityLaunchTask implements Runnable {
    public final RewardAdLoader.RewardAd holder;
    public final Activity activity;

    public ActivityLaunchTask(RewardAdLoader.RewardAd holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.holder.showAd(activity);
    }
}
