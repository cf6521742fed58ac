/*
 * Sends the express view's win notification with the holder's price cast to int. The view must be
 * non-null when this runs.
 */
package ads.mediation.gdt.tasks;

public class ExpressWinNotifier implements Runnable {
    public final GdtNativeExpressAd holder;

    public ExpressWinNotifier(GdtNativeExpressAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.expressView.sendWinNotification((int) holder.getCpm());
    }
}
