/*
 * Wraps the holder's getBiddingSlot call as a Callable and returns its result unchanged.
 */
package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class BiddingSlotCallable implements Callable {
    public final BiddingAdHolder holder;

    public BiddingSlotCallable(BiddingAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getBiddingSlot();
    }
}
