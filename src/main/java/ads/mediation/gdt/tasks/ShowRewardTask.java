/*
 * Runnable that shows a reward video adapter's ad on the given Activity.
 */
package ads.mediation.gdt.tasks;

import android.app.Activity;

public class ShowRewardTask implements Runnable {

    public final RewardVideoAdapter adapter;
    public final Activity activity;

    @Override
    public void run() {
        RewardVideoAdapter adapter = this.adapter;
        Activity activity = this.activity;
        // Nothing is shown when there is no ad, no Activity, or the Activity is already finishing
        // and can no longer host the ad.
        if (adapter.ad != null && activity != null && !activity.isFinishing()) {
            adapter.ad.show(activity);
        }
    }

    public ShowRewardTask(RewardVideoAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
}
