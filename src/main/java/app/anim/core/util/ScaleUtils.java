package app.anim.core.util;

import android.content.res.Resources;

/**
 * Screen density: animation lengths are given in dp.
 */
public class ScaleUtils {
    public static float screenScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
