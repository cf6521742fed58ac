/*
 * Validates a BubbleLayerBuilder and copies its settings into a layer that holds the bubble list,
 * a per-bubble Path cache, a shared Random and seven preallocated anchor points. The constructor
 * rejects bad input before assigning anything, so a layer never exists half-filled.
 * distanceBetween gives the straight-line distance between two coordinates.
 */
package app.charging.bubble;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 气泡图层
 * <p>
 * Bubble layer
 */

public class BubbleLayer {

    public float minBubbleRadius, maxBubbleRadius, minBubbleSpeedY, maxBubbleSpeedY, lineSmoothness, baseX, baseY;

    public float offsetX, offsetY, speed;

    public int bubbleCount, alphaMin, alphaMax, pointCount;

    public double angle;

    /**
     * All seven slots are filled with fresh PointF objects in the constructor, so callers can call
     * set on any of them without a null check.
     */
    public PointF[] anchorPoints = new PointF[7];

    public List<BubbleItem> bubbleItems = new ArrayList<>();
    /**
     * BubbleItem does not override equals or hashCode, so each bubble object is its own key and
     * two bubbles with equal fields still get separate paths.
     */
    public Map<BubbleItem, Path> pathCache = new HashMap<>();

    public Random random;

    /**
     * 构造方法
     *
     * @param builder 构造器 Builder
     */
    public BubbleLayer(BubbleLayerBuilder builder) {
        // Checks run in order and the first failure throws; equal min and max values are rejected,
        // so both the radius range and the speed range always have a positive width.
        if (builder.random == null) {
            throw new NullPointerException("builder.rd == null");
        } else if (builder.lineSmoothness <= 0) {
            throw new IllegalArgumentException("lineSmoothness <= 0");
        } else if (builder.maxBubbleRadius <= builder.minBubbleRadius) {
            throw new IllegalArgumentException("builder.maxBubbleRadius <= builder.minBubbleRadius");
        } else if (builder.maxBubbleSpeedY <= builder.minBubbleSpeedY) {
            throw new IllegalArgumentException("builder.maxBubbleSpeedY <= builder.minBubbleSpeedY");
        } else {
            this.random = builder.random;
            this.lineSmoothness = builder.lineSmoothness;
            this.minBubbleRadius = builder.minBubbleRadius;
            this.maxBubbleRadius = builder.maxBubbleRadius;
            this.minBubbleSpeedY = builder.minBubbleSpeedY;
            this.maxBubbleSpeedY = builder.maxBubbleSpeedY;

            this.offsetX = builder.offsetX;
            this.offsetY = builder.offsetY;
            this.bubbleCount = builder.bubbleCount;
            this.pointCount = builder.segmentCount;
            this.alphaMin = builder.pointCount;
            this.alphaMax = builder.alphaMax;
            this.baseX = builder.baseX;
            this.baseY = builder.baseY;
            this.angle = builder.angle;
            this.speed = builder.speed;

            for (int i = 0; i < anchorPoints.length; i++) {
                anchorPoints[i] = new PointF();
            }
        }
    }

    public static class BubbleLayerBuilder extends ConfigBase<BubbleLayerBuilder> {
        public float maxBubbleSpeedY;
        public Random random;

        public float maxBubbleRadius;

        public float offsetX, offsetY, baseX, baseY, speed;

        public float minBubbleRadius, minBubbleSpeedY;

        public double angle;

        public int pointCount, alphaMax, bubbleCount;
    }

    /**
     * Computes sqrt(dx² + dy²) in double, narrows it to float and widens it again, so the result
     * carries only float precision; for (0, 0) to (3, 4) it returns 5.0.
     */
    public final double distanceBetween(float startX, float startY, float endX, float endY) {
        PointF start = new PointF(startX, startY);
        PointF end = new PointF(endX, endY);
        return (float) Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
    }
}
