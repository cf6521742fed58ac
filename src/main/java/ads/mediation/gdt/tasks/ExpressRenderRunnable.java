package ads.mediation.gdt.tasks;

/**
 * Renders the express view if it exists and otherwise does nothing.
 */
public class ExpressRenderRunnable implements Runnable {
    public final GdtAdLoader.ExpressHolder holder;

    public ExpressRenderRunnable(GdtAdLoader.ExpressHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.adView != null) holder.adView.render();
    }
}
