/*
 * Holds one animated ring segment: its colors, sweep, bounds, two point arrays and the left and
 * right Paths. The constructor rejects a strokeSpeed of 1 or more and derives leftBound and
 * rightBound from totalWidth. Each updatePosition call places the middle right point at a distance
 * of phaseOffset + progress from the center along angleRadians, then moves progress so it climbs
 * to sweep and falls back to half of sweep, over and over.
 */
package app.charging.bubble;

import app.ads.callback.CoroutineKt;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * 贝塞尔曲线路径段
 *
 * Bezier curve path segment
 */
public class BubbleWave {

    public float totalWidth, baseRadius;
    public int fillColor, lineColor, startRadius, endRadius, lineWidth, colorIndex;
    public float sweep, offset, lineSmoothness, startY, phaseOffset, progress;
    public int centerX, centerY;
    public boolean reversing, active, fadingIn;
    public float wavelength, leftBound, rightBound;
    public double angleRadians;
    public PointF[] leftPoints = new PointF[3];
    public PointF[] rightPoints = new PointF[3];
    public Path leftPath, rightPath;

    /**
     * Builder
     */
    public static class BubbleWaveBuilder extends ConfigBase<BubbleWaveBuilder> {
        public float sweep, offset, totalWidth, baseRadius, strokeSpeed;
        public int startRadius, endRadius, lineColor, lineWidth;
    }

    /**
     * 构造方法
     *
     * @param builder 构造器 Builder
     */
    public BubbleWave(BubbleWaveBuilder builder) {
        // strokeSpeed below 1 keeps the factor 1 - strokeSpeed positive, so leftBound stays above
        // zero whenever totalWidth is positive.
        if (builder.strokeSpeed >= 1) {
            throw new IllegalArgumentException("radio_dVal >= 1");
        } else {
            this.colorIndex = builder.startRadius;
            // startRadius and endRadius both take builder.lineColor; that value, combined with
            // builder.segmentCount through applyAlpha, gives the stored lineColor.
            this.endRadius = this.startRadius = builder.lineColor;
            this.lineColor = CoroutineKt.applyAlpha(this.startRadius, builder.segmentCount);
            this.lineWidth = builder.endRadius;
            this.fillColor = builder.lineWidth;
            this.sweep = builder.sweep;
            this.startY = builder.baseRadius;
            this.totalWidth = builder.totalWidth;
            this.offset = builder.offset;
            this.lineSmoothness = builder.lineSmoothness;
            // With totalWidth 100 and strokeSpeed 0.2, leftBound is 80 and rightBound is 120.
            this.leftBound = this.totalWidth * (1 - builder.strokeSpeed);
            this.rightBound = this.totalWidth * (1 + builder.strokeSpeed);

            this.leftPath = new Path();
            this.rightPath = new Path();
        }
    }

    /**
     * 更新数据
     * Update data
     */

    public final void updatePosition() {

        // Only the middle slot is created here; slots 0 and 2 are set from leftPoints by the
        // layout listener before the first call.
        if (rightPoints[1] == null) {
            rightPoints[1] = new PointF();
        }

        float x = (float) (centerX + CoroutineKt.polarX(phaseOffset + progress, angleRadians));
        float y = (float) (centerY + CoroutineKt.polarY(phaseOffset + progress, angleRadians));
        rightPoints[1].set(x, y);

        // The point is placed before progress changes, so it trails by one step; with sweep 10 and
        // offset 2, progress goes 0, 2 … 10, then one call flips to reversing, then 9, 8, 7, 6, 5
        // and back to forward.
        if (!reversing) {
            if (progress < sweep) {
                progress += offset;

            } else {
                reversing = true;
            }
        } else {
            // While reversing, shrinks by offset / 2 and turns forward on the call that takes it
            // to or below sweep / 2.
            if (progress <= sweep / 2 || (progress -= (offset / 2)) > sweep / 2)
                return;
            reversing = false;
        }
    }
}
