package ads.mediation.gdt.tasks;

/**
 * Sends the splash holder's price, cast to int, as the win notification.
 */
public class BidWinNotifier implements Runnable {
    public final GdtAdLoader.SplashHolder holder;

    public BidWinNotifier(GdtAdLoader.SplashHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.ad.sendWinNotification((int) holder.getCpm());
    }
}
