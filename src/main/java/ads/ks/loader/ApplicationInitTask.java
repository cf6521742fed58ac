/*
 * Runs adapter initialization for a slot as a Runnable, then records a tag for this task class.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class ApplicationInitTask implements Runnable {
    public final KsAdAdapter loader;
    public final Context context;
    public final MediationAdSlotValueSet slot;

    public ApplicationInitTask(KsAdAdapter loader, Context context, MediationAdSlotValueSet slot) {
        this.loader = loader;
        this.context = context;
        this.slot = slot;
    }

    @Override
    public void run() {
        // Both calls use the application context rather than the context passed to the
        // constructor.
        loader.init(context.getApplicationContext(), slot);
        AdLogger.recordTag(ApplicationInitTask.class.getName(), context.getApplicationContext());
    }
}
