/*
 * Returns a feed ad wrapper's ad info through a Callable, so it can be computed on another thread.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class FeedAdInfoCallable implements Callable {
    public final KsAdAdapter.FeedAdWrapper holder;

    public FeedAdInfoCallable(KsAdAdapter.FeedAdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return this.holder.getAdInfo();
    }
}
