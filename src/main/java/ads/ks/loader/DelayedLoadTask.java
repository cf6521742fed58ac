/*
 * A Runnable that captures a loader, a slot set and a context, then runs the loader's loadAd for
 * that slot set and records this class's name with AdLogger.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class DelayedLoadTask implements Runnable {
    public final KsRewardVideoLoader loader;
    public final MediationAdSlotValueSet slotSet;
    public final Context context;

    @Override
    public void run() {
        loader.loadAd(slotSet);
        // The tag is recorded only after loadAd returns normally; if loadAd throws, nothing is
        // recorded.
        AdLogger.recordTag(DelayedLoadTask.class.getName(), context.getApplicationContext());
    }

    public DelayedLoadTask(KsRewardVideoLoader loader, MediationAdSlotValueSet slotSet, Context context) {
        this.loader = loader;
        this.slotSet = slotSet;
        this.context = context;
    }
}
