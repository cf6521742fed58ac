/*
 * Wraps a splash loader's loadAd call as a Callable, so the load can be submitted to an executor
 * and its result awaited through a Future.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class AdSourceCallable implements Callable {
    public final SplashAdLoader source;

    public AdSourceCallable(SplashAdLoader source) {
        this.source = source;
    }

    @Override
    public Object call() {
        return source.loadAd();
    }
}
