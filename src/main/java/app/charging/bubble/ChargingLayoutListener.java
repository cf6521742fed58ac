/*
 * On the view's first global layout, when its size is known, builds every drawing model the
 * charging view needs and stores each one on the view. First comes a WaveBase with arc control
 * points and a smoothed path. Next comes a SegmentGenerator, filled with one BubbleWave per sector
 * so that the sectors cover the whole circle. Last comes a BubbleLayer. The same Random from the
 * view feeds the generator and the layer, and the listener unregisters itself at the end, so this
 * runs only once.
 */
package app.charging.bubble;

import app.ads.callback.CoroutineKt;

import android.graphics.PointF;
import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.nordevio.tianqi.widget.charginganimation.HwChargingView;

/**
 * Layout listener class
 */
public class ChargingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final double angle;
    public final HwChargingView view;
    public final float startX;
    public final float startY;

    public ChargingLayoutListener(HwChargingView chargingView, double angle, float startX, float startY) {
        this.view = chargingView;
        this.angle = angle;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        // getWidth and getHeight are only meaningful after layout, which is why this work happens
        // in the callback rather than at construction.
        view.centerX = view.getWidth() / 2;
        // The vertical center starts at the bottom edge and is shifted by what polarX returns for
        // the view's radius and angle.
        view.centerY = (float) (view.getHeight() + CoroutineKt.polarX(view.radius, angle));
        WaveBase.WaveBaseBuilder waveBuilder = new WaveBase.WaveBaseBuilder();
        waveBuilder.segmentCount = view.segmentCount;
        waveBuilder.lineSmoothness = view.lineSmoothness;
        // The control points must be assigned before buildSmoothPath, which reads them into the
        // wave's own Path.
        view.wave = new WaveBase(waveBuilder);
        view.wave.controlPoints = CoroutineKt.arcPoints(view.centerX, view.centerY, view.radius, startX, startY);
        CoroutineKt.buildSmoothPath(view.wave.path, view.wave.controlPoints, view.wave.lineSmoothness);

        SegmentGenerator.SegmentGeneratorBuilder segmentBuilder = new SegmentGenerator.SegmentGeneratorBuilder();
        segmentBuilder.segmentCount = view.segmentCount;
        segmentBuilder.lineSmoothness = view.lineSmoothness;
        segmentBuilder.random = view.random;
        segmentBuilder.startIndex = view.startIndex;
        segmentBuilder.speedY = view.speedY;
        segmentBuilder.speedX = view.speedX;
        segmentBuilder.segmentSmoothness = view.segmentSmoothness;
        segmentBuilder.waveSpeed = view.waveSpeed;
        segmentBuilder.maxOffset = view.maxOffset;
        segmentBuilder.minOffset = view.minOffset;
        segmentBuilder.sectorCount = view.sectorCount;
        segmentBuilder.alphaMin = view.getWidth() / 2;
        segmentBuilder.alphaMax = view.getHeight() / 2;
        segmentBuilder.angle = view.ringRadius;
        // The generator's constructor throws if sectorCount is zero or less, so count below is at
        // least 1 and 360 / count cannot divide by zero.
        view.segmentGenerator = new SegmentGenerator(segmentBuilder);

        // 将整圆随机分成若干段 / split the full circle into random sectors
        SegmentGenerator generator = view.segmentGenerator;
        int count = generator.segmentCount;
        float[] sweeps = new float[count];
        int averageSweep = 360 / count;
        float startAngle = 0.0F;
        for (int i = 0; i < count; i++) {
            // jitter lies in [0, count) and is added to every sector's sweep but left out of the
            // next start angle, so neighbouring sectors overlap by jitter degrees.
            int jitter = generator.random.nextInt(generator.segmentCount);
            if (i != count - 1) {
                int minSweep = generator.startIndex;
                // With count 4 and startIndex 20, averageSweep is 90 and the sweep is a random
                // value in [20, 90) plus jitter.
                sweeps[i] = generator.random.nextInt(Math.abs(averageSweep - minSweep)) + minSweep + jitter;
            } else {
                // The last sector spans from the current start angle to 360 plus its jitter,
                // closing the circle; starting at 270 with jitter 2 gives 92.
                sweeps[i] = 360.0F - startAngle + jitter;
            }
            int colorIndex = generator.random.nextInt(generator.segmentCount);
            // With segmentCount 4, alphaHigh falls in [127, 253] and alphaLow sits 0 to 62 below
            // it.
            int alphaHigh = generator.random.nextInt(255 / (generator.segmentCount / 2)) + 127;
            int alphaLow = alphaHigh - generator.random.nextInt(255 / generator.segmentCount);
            int rotation = generator.random.nextInt(360);
            float minOffset = generator.minOffset;
            // When maxOffset - minOffset truncates below 1, the sweep stays at minOffset.
            int offsetRange = (int) (generator.maxOffset - minOffset);
            float sweep = minOffset + (offsetRange > 0 ? generator.random.nextInt(offsetRange) : 0);
            BubbleWave.BubbleWaveBuilder bubbleWaveBuilder = new BubbleWave.BubbleWaveBuilder();
            bubbleWaveBuilder.segmentCount = generator.pointCount;
            bubbleWaveBuilder.startRadius = colorIndex;
            bubbleWaveBuilder.lineColor = alphaLow;
            bubbleWaveBuilder.endRadius = alphaHigh;
            bubbleWaveBuilder.lineWidth = rotation;
            bubbleWaveBuilder.sweep = sweep;
            bubbleWaveBuilder.strokeSpeed = generator.phase;
            bubbleWaveBuilder.baseRadius = generator.speedY;
            bubbleWaveBuilder.totalWidth = generator.speedX;
            bubbleWaveBuilder.offset = generator.amplitude;
            bubbleWaveBuilder.lineSmoothness = generator.lineSmoothness;
            BubbleWave bubbleWave = new BubbleWave(bubbleWaveBuilder);
            int centerX = generator.alphaMax;
            int centerY = generator.alphaMin;
            float radius = generator.radius;
            float segmentSweep = sweeps[i];
            bubbleWave.centerX = centerX;
            bubbleWave.centerY = centerY;
            bubbleWave.phaseOffset = radius;
            bubbleWave.angleRadians = CoroutineKt.toRadians(segmentSweep / 2.0F + startAngle);
            PointF[] points = CoroutineKt.arcPoints(centerX, centerY, radius, startAngle, segmentSweep);
            bubbleWave.leftPoints = points;
            PointF[] rightPoints = bubbleWave.rightPoints;
            // The right side reuses the arc's end points in reverse order, so both sides share
            // their ends and differ only in the middle point that updatePosition moves.
            rightPoints[0] = points[2];
            rightPoints[2] = points[0];
            // This call fills rightPoints[1], so all three right points are set before the segment
            // is added.
            bubbleWave.updatePosition();
            CoroutineKt.buildSmoothPath(bubbleWave.leftPath, bubbleWave.leftPoints, bubbleWave.lineSmoothness);
            generator.segments.add(bubbleWave);
            // The next sector begins where this one ends, minus the jitter overlap.
            startAngle += sweeps[i] - jitter;
        }

        BubbleLayer.BubbleLayerBuilder layerBuilder = new BubbleLayer.BubbleLayerBuilder();
        layerBuilder.segmentCount = view.segmentCount;
        layerBuilder.random = view.random;
        layerBuilder.lineSmoothness = view.lineSmoothness;
        layerBuilder.minBubbleRadius = view.minBubbleRadius;
        layerBuilder.maxBubbleRadius = view.maxBubbleRadius;
        layerBuilder.offsetX = view.bubbleOffsetX;
        layerBuilder.offsetY = view.bubbleOffsetY;
        layerBuilder.minBubbleSpeedY = view.minBubbleSpeedY;
        layerBuilder.maxBubbleSpeedY = view.maxBubbleSpeedY;
        layerBuilder.bubbleCount = view.bubbleCount;
        layerBuilder.pointCount = view.getWidth() / 2;
        layerBuilder.alphaMax = view.getHeight() / 2;
        layerBuilder.baseX = view.ringRadius;
        layerBuilder.baseY = view.centerX;
        layerBuilder.angle = view.centerY;
        layerBuilder.speed = view.radius;
        view.bubbleLayer = new BubbleLayer(layerBuilder);

        // Removing this exact instance keeps the models from being rebuilt on every later layout
        // pass.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(ChargingLayoutListener.this);
    }
}
