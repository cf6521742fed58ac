/*
 * Sends the banner's win notification with the holder's price truncated to an int. expressView
 * must be non-null when this runs.
 */
package ads.mediation.gdt.tasks;

public class BannerWinNotifier implements Runnable {
    public final GdtAdLoader.BannerHolder holder;

    public BannerWinNotifier(GdtAdLoader.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.expressView.sendWinNotification((int) holder.getCpm());
    }
}
