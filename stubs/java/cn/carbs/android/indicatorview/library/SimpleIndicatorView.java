// Stand-in for SimpleIndicatorView of the IndicatorView library (cn.carbs.android.indicatorview.library), which no
// registry serves: the view and the callback through which its indicator moves, the only members
// the project's code uses.
package cn.carbs.android.indicatorview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleIndicatorView extends View {

    public SimpleIndicatorView(Context context) {
        super(context);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called at each step of the indicator's move with the eased time, 0 to 1. */
    public interface InterpolatedTimeCallback {
        void onTimeUpdate(float interpolatedTime);
    }
}
