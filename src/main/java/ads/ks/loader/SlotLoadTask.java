/*
 * Loads a reward ad for a slot when run, then records this task's tag.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class SlotLoadTask implements Runnable {
    public final RewardAdLoader loader;
    public final MediationAdSlotValueSet slot;
    public final Context context;

    public SlotLoadTask(RewardAdLoader loader, MediationAdSlotValueSet slot, Context context) {
        this.loader = loader;
        this.slot = slot;
        this.context = context;
    }

    @Override
    public void run() {
        loader.load(slot);
        // Unlike ApplicationInitTask, the context goes to recordTag as given, not converted to the
        // application context.
        AdLogger.recordTag(SlotLoadTask.class.getName(), context);
    }
}
