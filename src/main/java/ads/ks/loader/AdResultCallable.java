/*
 * Exposes the reward ad's getResult value as a Callable, so it can be evaluated on another thread.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class AdResultCallable implements Callable {
    public final RewardAdLoader.RewardAd holder;

    public AdResultCallable(RewardAdLoader.RewardAd holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return this.holder.getResult();
    }
}
