package ads.mediation.gdt.tasks;

import java.util.concurrent.Callable;

public class SplashZoomCallable implements Callable {
    public final SplashAdLoader source;

    public SplashZoomCallable(SplashAdLoader source) {
        this.source = source;
    }

    @Override
    public Object call() {
        // Yields the splash ad's zoom-out bitmap, or null until a splash ad exists.
        if (source.splashAd != null) {
            return source.splashAd.getZoomOutBitmap();
        }
        return null;
    }
}
