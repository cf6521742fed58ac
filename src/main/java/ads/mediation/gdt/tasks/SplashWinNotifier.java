/*
 * Sends the splash ad's win notification at the owner's price cast to int. splashAd must be set
 * before this runs.
 */
package ads.mediation.gdt.tasks;

public class SplashWinNotifier implements Runnable {
    public final SplashAdLoader owner;

    public SplashWinNotifier(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.splashAd.sendWinNotification((int) owner.getCpm());
    }
}
