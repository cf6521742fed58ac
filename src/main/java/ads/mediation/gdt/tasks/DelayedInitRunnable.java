/*
 * Runs the splash loader's initAd with the captured context, mode and reload flag. Only after
 * initAd returns does it take the 5% sampled record of this class's name.
 */
package ads.mediation.gdt.tasks;

import android.content.Context;

public class DelayedInitRunnable implements Runnable {
    public final SplashAdLoader owner;
    public final Context context;
    public final int mode;
    public final boolean forceReload;

    public DelayedInitRunnable(SplashAdLoader owner, Context context, int adMode, boolean forceReload) {
        this.owner = owner;
        this.context = context;
        mode = adMode;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        owner.initAd(context, mode, forceReload);
        AdThreadUtils.saveTestFlag(DelayedInitRunnable.class.getName(), context);
    }
}
