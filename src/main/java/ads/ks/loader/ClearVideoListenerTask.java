/*
 * Detaches a native ad wrapper's video play listener and drops its SDK ad reference.
 */
package ads.ks.loader;

public class ClearVideoListenerTask implements Runnable {
    public final KsAdAdapter.NativeAdWrapper holder;

    public ClearVideoListenerTask(KsAdAdapter.NativeAdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // An already-cleared wrapper is skipped, so running this task twice is harmless.
        if (null != this.holder.ksNativeAd) {
            this.holder.ksNativeAd.setVideoPlayListener(null);
            this.holder.ksNativeAd = null;
        }
    }
}
