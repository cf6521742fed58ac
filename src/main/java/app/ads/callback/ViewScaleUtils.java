package app.ads.callback;

import android.view.View;

public class ViewScaleUtils {

    /** Animates the view's scale to scaleX/scaleY over duration milliseconds. */
    public static void scaleView(View view, float scaleX, float scaleY, long duration) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }
}
