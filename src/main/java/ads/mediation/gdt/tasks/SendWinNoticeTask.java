/*
 * Runnable that tells the interstitial ad it won, passing the adapter's CPM as the price.
 */
package ads.mediation.gdt.tasks;

public class SendWinNoticeTask implements Runnable {

    public final InterstitialAdapter adapter;

    @Override
    public void run() {
        InterstitialAdapter adapter = this.adapter;
        // The int cast narrows the CPM, so a fractional price such as 12.9 is sent as 12.
        adapter.ad.sendWinNotification((int) adapter.getCpm());
    }

    public SendWinNoticeTask(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }
}
