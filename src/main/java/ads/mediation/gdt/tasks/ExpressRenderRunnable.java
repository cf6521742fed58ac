/*
 * Renders the holder's express view when one exists. With no view, the task does nothing.
 */
package ads.mediation.gdt.tasks;

public class ExpressRenderRunnable implements Runnable {
    public final GdtNativeExpressAd holder;

    public ExpressRenderRunnable(GdtNativeExpressAd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.expressView != null) holder.expressView.render();
    }
}
