/*
 * Initialises a KsAdAdapter with the application context and slot settings, then records its own
 * class name through AdLogger's sampled preference write.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class InitAndReportTask implements Runnable {
    public final Context context;
    public final MediationAdSlotValueSet adSlot;
    public final KsAdAdapter loader;

    public InitAndReportTask(KsAdAdapter loader, Context context, MediationAdSlotValueSet adSlot) {
        this.loader = loader;
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public void run() {
        // getApplicationContext is called on the held context, so a null context throws before
        // init runs, and the tag is only recorded after init returns.
        loader.init(this.context.getApplicationContext(), this.adSlot);
        AdLogger.recordTag(InitAndReportTask.class.getName(), this.context.getApplicationContext());
    }
}
