package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

/**
 * Runs the express ad's getRequestId as a Callable.
 */
public class ExpressCallable implements Callable {
    public final GdtNativeExpressAd holder;

    public ExpressCallable(GdtNativeExpressAd holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getRequestId();
    }
}
