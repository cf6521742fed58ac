package indicator.view;

import android.graphics.Point;

import cn.carbs.android.indicatorview.library.IndicatorView;

/**
 * Stores the view and three points given at construction; the view's move animation calls it.
 */
public class IndicatorPointsListener implements IndicatorView.InterpolatedTimeCallback {

    public final IndicatorView view;
    public final Point to;
    public final Point cro;
    public final Point dro;

    public IndicatorPointsListener(IndicatorView view, Point to, Point cro, Point dro) {
        this.view = view;
        this.to = to;
        this.cro = cro;
        this.dro = dro;
    }

    /**
     * Moves the current point (dro) from the start (to) towards the destination (cro) by the
     * eased time, then redraws the view.
     */
    @Override
    public void onTimeUpdate(float interpolatedTime) {
        dro.x = (int) (to.x + (cro.x - to.x) * interpolatedTime);
        dro.y = (int) (to.y + (cro.y - to.y) * interpolatedTime);
        view.invalidate();
    }
}
