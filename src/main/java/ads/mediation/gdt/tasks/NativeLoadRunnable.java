/*
 * Starts the owner's native ad load with the application context and the captured slot, then takes
 * the sampled record of this class's name. Both calls go through getApplicationContext, so the
 * stored context must be non-null.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

public class NativeLoadRunnable implements Runnable {
    public final NativeExpressAdManager owner;
    public final Context context;
    public final MediationAdSlotValueSet adSlot;

    public NativeLoadRunnable(NativeExpressAdManager owner, Context context, MediationAdSlotValueSet set) {
        this.owner = owner;
        this.context = context;
        adSlot = set;
    }

    @Override
    public void run() {
        owner.loadNativeAd(context.getApplicationContext(), adSlot);
        AdThreadUtils.saveTestFlag(NativeLoadRunnable.class.getName(), context.getApplicationContext());
    }
}
