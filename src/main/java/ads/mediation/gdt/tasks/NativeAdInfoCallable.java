package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

/**
 * Task form of the holder's getNativeAdInfo, so the info can be read on another thread.
 */
public class NativeAdInfoCallable implements Callable {

    public final NativeAdHolder holder;

    public NativeAdInfoCallable(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getNativeAdInfo();
    }
}
