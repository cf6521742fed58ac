package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

/**
 * Runs the splash loader's loadAd as a Callable, returning whatever it yields.
 */
public class SplashFetchCallable implements Callable {
    public final SplashAdLoader holder;

    public SplashFetchCallable(SplashAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.loadAd();
    }
}
