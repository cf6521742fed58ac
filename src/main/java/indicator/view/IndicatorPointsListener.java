package indicator.view;

import android.graphics.Point;

import cn.carbs.android.indicatorview.library.IndicatorView;

/**
 * Only stores the view and three points given at construction. This class declares no methods of
 * its own.
 */
public class IndicatorPointsListener implements IndicatorView.OooO0O0 {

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

}
