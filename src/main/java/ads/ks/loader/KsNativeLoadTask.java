/*
 * Wraps one native ad load as a Runnable: the constructor keeps the adapter, context, slot
 * settings and loader. When run, it hands them to the adapter's loadAd and then records a tag with
 * the class name.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/**
 * Represents a concrete task used for Ks native load.
 */
public class KsNativeLoadTask implements Runnable {
    public final KsAdLoader adapter;
    public final Context context;
    public final MediationAdSlotValueSet slotSet;
    public final KsNativeLoader loader;

    public KsNativeLoadTask(
        KsAdLoader adapter,
        Context context,
        MediationAdSlotValueSet slotSet,
        KsNativeLoader loader
    ) {
        this.adapter = adapter;
        this.context = context;
        this.slotSet = slotSet;
        this.loader = loader;
    }

    @Override
    public void run() {
        // Passes the application context, not the stored context itself; if loadAd throws, the tag
        // below is never recorded.
        adapter.loadAd(context.getApplicationContext(), slotSet, loader);
        AdLogger.recordTag(KsNativeLoadTask.class.getName(), context.getApplicationContext());
    }
}
