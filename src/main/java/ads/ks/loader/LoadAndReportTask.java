/*
 * Asks a SplashAdLoader to load an ad for the given slot, then records its own class name through
 * AdLogger's sampled write.
 */
package ads.ks.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class LoadAndReportTask implements Runnable {
    public final MediationAdSlotValueSet adSlot;
    public final SplashAdLoader loader;
    public final Context context;

    public LoadAndReportTask(SplashAdLoader loader, MediationAdSlotValueSet adSlot, Context context) {
        this.loader = loader;
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void run() {
        loader.loadAd(adSlot);
        // Runs only after loadAd returns; if loadAd throws, no tag is recorded.
        AdLogger.recordTag(LoadAndReportTask.class.getName(), this.context.getApplicationContext());
    }
}
