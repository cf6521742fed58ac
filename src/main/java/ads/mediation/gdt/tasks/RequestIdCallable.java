/*
 * Runs the ad's getRequestId as a Callable; fetchRequestId submits it and waits up to 500 ms for
 * the result.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class RequestIdCallable implements Callable {
    public final GdtNativeExpressAd ad;

    public RequestIdCallable(GdtNativeExpressAd ad) {
        this.ad = ad;
    }

    @Override
    public Object call() {
        return ad.getRequestId();
    }
}
