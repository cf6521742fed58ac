/*
 * A Callable that returns the wrapped RewardAd's getResult value.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class SourceCallable implements Callable<Object> {
    public final RewardAdLoader.RewardAd source;

    @Override
    public Object call() {
        return source.getResult();
    }

    public SourceCallable(RewardAdLoader.RewardAd source) {
        this.source = source;
    }
}
