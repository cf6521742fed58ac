/*
 * Wraps the reward video state's loadResult so AdLogger.submitTask can compute it on the pool
 * thread and return a Future.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class LoaderResultCallable implements Callable {
    public final KsRewardVideoLoader.RewardVideoAd loader;

    public LoaderResultCallable(KsRewardVideoLoader.RewardVideoAd loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return this.loader.loadResult();
    }
}
