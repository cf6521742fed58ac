/*
 * Wraps the controller's getNativeAdInfo call as a Callable and returns its result unchanged.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

import ad.gdt.listener.NativeAdController;

public class NativeAdInfoCallable implements Callable {

    public final NativeAdController holder;

    public NativeAdInfoCallable(NativeAdController holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getNativeAdInfo();
    }
}
