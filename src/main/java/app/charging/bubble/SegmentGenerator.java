/*
 * Validates a SegmentGeneratorBuilder, copies its values and holds the segments list that
 * ChargingLayoutListener fills. The constructor throws on a null Random, a lineSmoothness of zero
 * or less, a minOffset above maxOffset or a sectorCount of zero or less. Several values are stored
 * under other names: sectorCount becomes segmentCount and the builder's segmentCount becomes
 * pointCount.
 */
package app.charging.bubble;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 贝塞尔曲线路径生成器
 *
 * Bezier Curve Path Generator
 */

public class SegmentGenerator {

    public Random random;

    public int pointCount;

    public int startIndex;

    public float amplitude;

    public float phase;

    public float speedY;

    public float speedX;

    public float minOffset, maxOffset;

    public float lineSmoothness;

    public int segmentCount;
    public int alphaMax, alphaMin;
    public float radius;

    /**
     * Starts empty; the constructor adds nothing, and the listener appends one BubbleWave for each
     * sector.
     */
    public List<BubbleWave> segments = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param builder 构造器 Builder
     */
    public SegmentGenerator(SegmentGeneratorBuilder builder) {
        if (builder.random == null) {
            throw new NullPointerException("builder.rd == null");
        } else if (builder.lineSmoothness <= 0) {
            throw new IllegalArgumentException("lineSmoothness <= 0");
        } else if (builder.minOffset > builder.maxOffset) {
            throw new IllegalArgumentException("builder.minOffset > builder.maxOffset");
        } else if (builder.sectorCount <= 0) {
            throw new IllegalArgumentException("builder.segmentCount <= 0");
        } else {
            this.random = builder.random;

            this.lineSmoothness = builder.lineSmoothness;
            this.pointCount = builder.segmentCount;
            this.startIndex = builder.startIndex;
            this.amplitude = builder.speedY;

            // speedX feeds phase, which the listener passes on as each BubbleWave's strokeSpeed,
            // so it must stay below 1.
            this.phase = builder.speedX;
            this.speedX = builder.segmentSmoothness;

            this.speedY = builder.waveSpeed;
            this.minOffset = builder.minOffset;
            this.maxOffset = builder.maxOffset;
            this.segmentCount = builder.sectorCount;

            this.alphaMax = builder.alphaMin;
            this.alphaMin = builder.alphaMax;
            this.radius = builder.angle;
        }
    }

    /**
     * 构造器 Builder
     */

    public static class SegmentGeneratorBuilder extends ConfigBase<SegmentGeneratorBuilder> {
        public Random random;
        public float speedX, speedY, segmentSmoothness, waveSpeed, minOffset, maxOffset;
        public int startIndex, alphaMin, alphaMax, sectorCount;
        public float angle;
    }
}
