/*
 * Wraps one slot load as a Runnable: run passes the stored slot settings to the adapter's load,
 * then records a tag with the class name.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/**
 * Represents a concrete task used for slot init.
 */
public class KsSlotInitTask implements Runnable {
    public final RewardAdLoader adapter;
    public final MediationAdSlotValueSet slotSet;
    public final Context context;

    public KsSlotInitTask(RewardAdLoader adapter, MediationAdSlotValueSet slotSet, Context context) {
        this.adapter = adapter;
        this.slotSet = slotSet;
        this.context = context;
    }

    @Override
    public void run() {
        adapter.load(slotSet);
        // Unlike the native task, this passes the stored context as given rather than its
        // application context.
        AdLogger.recordTag(KsSlotInitTask.class.getName(), context);
    }
}
