/*
 * Runnable that initializes a reward video adapter with the stored Context, then saves a test flag
 * keyed by this class's name.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;

public class RewardInitTask implements Runnable {

    public final RewardVideoAdapter adapter;
    public final Context context;

    @Override
    public void run() {
        adapter.initAd(context);
        AdThreadUtils.saveTestFlag(RewardInitTask.class.getName(), context);
    }

    public RewardInitTask(RewardVideoAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
