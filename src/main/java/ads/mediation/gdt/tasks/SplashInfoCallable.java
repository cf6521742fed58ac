/*
 * Wraps the splash loader's getAdInfo as a Callable, so ad info can be fetched through an
 * executor.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class SplashInfoCallable implements Callable {
    public final SplashAdLoader owner;

    public SplashInfoCallable(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        return owner.getAdInfo();
    }
}
