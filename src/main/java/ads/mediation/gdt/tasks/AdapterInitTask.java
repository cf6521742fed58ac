/*
 * Runnable that initializes an interstitial adapter with the stored Context, then saves a test
 * flag keyed by this class's name through AdThreadUtils.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;

public class AdapterInitTask implements Runnable {

    public final InterstitialAdapter adapter;
    public final Context context;

    @Override
    public void run() {
        adapter.initAd(context);
        AdThreadUtils.saveTestFlag(AdapterInitTask.class.getName(), context);
    }

    public AdapterInitTask(InterstitialAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
