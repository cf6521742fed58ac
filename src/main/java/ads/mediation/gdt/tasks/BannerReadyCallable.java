/*
 * Wraps a banner holder's loadAd call as a Callable, so it can run on an executor and its result
 * can be awaited.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class BannerReadyCallable implements Callable {
    public final GdtAdLoader.BannerHolder holder;

    public BannerReadyCallable(GdtAdLoader.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.loadAd();
    }
}
