/*
 * Renders a feed ad wrapper; the feed load listener posts it to AdLogger's handler when
 * useMainThread is set.
 */
package ads.ks.loader;

public class FeedAdShowTask implements Runnable {
    public final KsAdAdapter.FeedAdWrapper holder;

    public FeedAdShowTask(KsAdAdapter.FeedAdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.render();
    }
}
