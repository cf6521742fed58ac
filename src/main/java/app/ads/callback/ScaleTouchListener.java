/*
 * Touch handler that passes scale 0.9 to ViewScaleUtils on press, then 1 on release, and fires a
 * click.
 */
package app.ads.callback;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        // This keeps the parent from intercepting the gesture mid-press.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewScaleUtils.scaleView(view, 0.9f, 0.9f, 100);
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release, so it also restores the view and calls performClick.
            case MotionEvent.ACTION_CANCEL:
                ViewScaleUtils.scaleView(view, 1f, 1f, 100);
                view.performClick();
                return true;
            case MotionEvent.ACTION_MOVE:
            default:
                return false;
        }
    }


}
