/*
 * Wraps SplashAdLoader.State.loadResult so it can be submitted to the pool and read back through a
 * Future.
 */
package ads.ks.loader;

import java.util.concurrent.Callable;

public class LoaderStateCallable implements Callable {
    public final SplashAdLoader.State loader;

    public LoaderStateCallable(SplashAdLoader.State loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return this.loader.loadResult();
    }
}
