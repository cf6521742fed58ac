package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class SplashZoomCallable implements Callable {
    public final SplashAdLoader source;

    public SplashZoomCallable(SplashAdLoader source) {
        this.source = source;
    }

    @Override
    public Object call() {
        // This does nothing until a splash ad exists; the bitmap is fetched and discarded, and the
        // task always yields null.
        if (source.splashAd != null) {
            source.splashAd.getZoomOutBitmap();
        }
        return null;
    }
}
