package ads.mediation.gdt.tasks;

/**
 * Sends the express holder's price, cast to int, as the win notification.
 */
public class ExpressWinNotifier implements Runnable {
    public final GdtAdLoader.ExpressHolder holder;

    public ExpressWinNotifier(GdtAdLoader.ExpressHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adView.sendWinNotification((int) holder.getCpm());
    }
}
