/*
 * Sends the splash ad's win notification with the loader's price cast to int. splashAd must
 * already exist.
 */
package ads.mediation.gdt.tasks;

public class BidWinNotifier implements Runnable {
    public final SplashAdLoader holder;

    public BidWinNotifier(SplashAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.splashAd.sendWinNotification((int) holder.getCpm());
    }
}
