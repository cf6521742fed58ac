/*
 * Holds the base curve: a Path, its control points and the smoothness used to build it. The
 * constructor only rejects a non-positive lineSmoothness; the listener later replaces
 * controlPoints and draws into path.
 */
package app.charging.bubble;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * 基类贝塞尔曲线路径生成器
 *
 * Base Bezier Curve Path Generator
 */

public class WaveBase {

    public Path path;

    /**
     * The listener replaces this array with points from arcPoints instead of filling the three
     * empty slots.
     */
    public PointF[] controlPoints = new PointF[3];

    public int pointCount;

    public float lineSmoothness;

    public WaveBase(WaveBaseBuilder builder) {

        if (builder.lineSmoothness <= 0) {
            throw new IllegalArgumentException("lineSmoothness <= 0");

        } else {
            this.path = new Path();
            this.lineSmoothness = builder.lineSmoothness;
            this.pointCount = builder.segmentCount;
        }
    }

    public static class WaveBaseBuilder extends ConfigBase<WaveBaseBuilder> {
    }

}
