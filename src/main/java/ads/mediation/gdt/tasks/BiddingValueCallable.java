/*
 * Wraps the holder's getBiddingValue call as a Callable and returns its result unchanged.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class BiddingValueCallable implements Callable {
    public final BiddingAdHolder holder;

    public BiddingValueCallable(BiddingAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getBiddingValue();
    }
}
