/*
 * Runnable that loads an ad through the given GdtAdLoader with the stored slot values and context,
 * then calls AdThreadUtils.saveTestFlag with this class's name and the same context; nothing
 * happens until it is run.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

public class GdtAdLoadTask implements Runnable {
    public final GdtAdLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValues;

    public GdtAdLoadTask(GdtAdLoader gdtAdLoader, MediationAdSlotValueSet mediationAdSlotValueSet, Context context) {
        this.loader = gdtAdLoader;
        this.slotValues = mediationAdSlotValueSet;
        this.context = context;
    }

    @Override
    public void run() {
        loader.loadAd(slotValues, context);
        AdThreadUtils.saveTestFlag(GdtAdLoadTask.class.getName(), context);
    }
}
