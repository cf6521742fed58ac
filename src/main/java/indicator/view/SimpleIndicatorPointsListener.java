package indicator.view;

import android.graphics.PointF;

import cn.carbs.android.indicatorview.library.SimpleIndicatorView;

/**
 * Same as IndicatorPointsListener but with PointF points. It stores the references passed in, in
 * final fields.
 */
public class SimpleIndicatorPointsListener implements SimpleIndicatorView.InterpolatedTimeCallback {

    public final SimpleIndicatorView view;
    public final PointF to;
    public final PointF cro;
    public final PointF dro;

    public SimpleIndicatorPointsListener(SimpleIndicatorView view, PointF to, PointF cro, PointF dro) {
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
        dro.x = (to.x + (cro.x - to.x) * interpolatedTime);
        dro.y = (to.y + (cro.y - to.y) * interpolatedTime);
        view.invalidate();
    }
}
