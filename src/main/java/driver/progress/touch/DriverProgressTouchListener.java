/*
 * Turns a touch on the DriverProgress arc into a progress value. The vertical distance from the
 * arc centre, divided by the outer radius, gives an angle through asin, which is scaled to
 * maxProgress and mirrored for the right half. Every touch event is consumed.
 */
package driver.progress.touch;

import android.view.MotionEvent;
import android.view.View;

import com.nordevio.tianqi.widget.driverprogress.DriverProgress;

/**
 * 驾驶舱View触摸事件
 */
public class DriverProgressTouchListener implements View.OnTouchListener {
    public final DriverProgress driverProgress;

    public DriverProgressTouchListener(DriverProgress driverProgress) {
        this.driverProgress = driverProgress;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //sin函数公式求弧度
        //圆心纵坐标
        float centerY = driverProgress.arcRadius + driverProgress.arcStrokeWidth * 0.75f - driverProgress.arcOffsetY;
        float x = event.getX();
        //拖拽点与圆心的纵向距离
        float Y = centerY - event.getY();
        //半径
        float radius = driverProgress.arcRadius + driverProgress.arcStrokeWidth;
        //求出sinx的值
        float sinx = Math.max(-1f, Math.min(1f, Y / radius));
        //求出弧度，换算为相对于半圆的比例
        double degree = (float) Math.asin(sinx) / Math.PI;
        float v1;
        // Touches left of the centre x (arcRadius plus three quarters of the stroke width) count
        // up from 0, and the rest count down from maxProgress; at the centre's height that gives 0
        // on the left and maxProgress on the right.
        if (x < (driverProgress.arcRadius + driverProgress.arcStrokeWidth * 0.75f)) {
            v1 = (float) (driverProgress.maxProgress * degree);
        } else {
            v1 = (float) (driverProgress.maxProgress - driverProgress.maxProgress * degree);
        }
        driverProgress.setProgress(v1);
        return true;
    }
}
