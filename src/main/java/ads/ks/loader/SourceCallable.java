package ads.ks.loader;

import java.util.concurrent.Callable;

/**
 * Exposes the source's ready status as a Callable.
 */
public class SourceCallable implements Callable<Object> {
    public final KsSlotAdapter.AdSource source;

    @Override
    public Object call() {
        return source.getReadyStatus();
    }

    public SourceCallable(KsSlotAdapter.AdSource source) {
        this.source = source;
    }
}
