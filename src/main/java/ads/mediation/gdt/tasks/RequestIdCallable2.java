/*
 * Callable that reads one express ad's request id; fetchRequestId submits it through AdThreadUtils
 * in async mode and waits up to 500 ms.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class RequestIdCallable2 implements Callable {
    public final GdtNativeExpressAd2 ad;

    public RequestIdCallable2(GdtNativeExpressAd2 gdtNativeExpressAd2) {
        this.ad = gdtNativeExpressAd2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return this.ad.readRequestId();
    }
}
