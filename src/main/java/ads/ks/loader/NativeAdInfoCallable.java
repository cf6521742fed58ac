/*
 * Returns a native ad wrapper's ad info through a Callable, so it can be fetched on another
 * thread.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class NativeAdInfoCallable implements Callable {
    public final KsAdAdapter.NativeAdWrapper holder;

    public NativeAdInfoCallable(KsAdAdapter.NativeAdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return this.holder.getAdInfo();
    }
}
