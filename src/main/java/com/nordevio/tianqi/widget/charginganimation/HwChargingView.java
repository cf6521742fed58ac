package com.nordevio.tianqi.widget.charginganimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import app.ads.callback.CoroutineKt;
import app.charging.bubble.BubbleItem;
import app.charging.bubble.BubbleLayer;
import app.charging.bubble.BubbleWave;
import app.charging.bubble.ChargingLayoutListener;
import app.charging.bubble.SegmentGenerator;
import app.charging.bubble.WaveBase;

/**
 * 充电动画：底部液面、中间脉动的光环、从液面升向光环的气泡
 * <p>
 * Charging animation. ChargingLayoutListener builds the layers on the first layout; each frame
 * moves the ring's segments and the bubbles and draws them.
 */
public class HwChargingView extends View {

    private static final int[] COLORS = {0xFF4CD964, 0xFF5AC8FA, 0xFF007AFF};

    // 液面圆（底部）/ the liquid circle at the bottom
    public float centerX, centerY, radius;
    // 光环 / the ring in the middle
    public float ringRadius;
    public int segmentCount = 6, sectorCount = 6, startIndex = 20, bubbleCount = 8;
    public float lineSmoothness = 0.2f;
    public float speedX = 0.3f, speedY, segmentSmoothness = 1f, waveSpeed = 1f, minOffset, maxOffset;
    public float minBubbleRadius, maxBubbleRadius, bubbleOffsetX, bubbleOffsetY, minBubbleSpeedY, maxBubbleSpeedY;
    public Random random = new Random();

    public WaveBase wave;
    public SegmentGenerator segmentGenerator;
    public BubbleLayer bubbleLayer;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path segmentPath = new Path();

    public HwChargingView(Context context) {
        this(context, null);
    }

    public HwChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        radius = 200 * dp;
        ringRadius = 80 * dp;
        speedY = 0.5f * dp;
        minOffset = 6 * dp;
        maxOffset = 18 * dp;
        minBubbleRadius = 3 * dp;
        maxBubbleRadius = 8 * dp;
        bubbleOffsetX = 40 * dp;
        bubbleOffsetY = 10 * dp;
        minBubbleSpeedY = 1 * dp;
        maxBubbleSpeedY = 3 * dp;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * dp);
        linePaint.setColor(Color.WHITE);
        // 液面圆心在底边下方，顶部露出约 radius * (1 - cos 30°)；波纹取 240°..300° 的弧
        getViewTreeObserver().addOnGlobalLayoutListener(new ChargingLayoutListener(this, Math.toRadians(30), 240f, 60f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bubbleLayer == null) {
            return;
        }
        fillPaint.setColor(CoroutineKt.applyAlpha(160, COLORS[0]));
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawPath(wave.path, linePaint);
        for (BubbleWave segment : segmentGenerator.segments) {
            segment.updatePosition();
            CoroutineKt.buildSmoothPath(segment.rightPath, segment.rightPoints, segment.lineSmoothness);
            segmentPath.set(segment.leftPath);
            segmentPath.addPath(segment.rightPath);
            fillPaint.setColor(CoroutineKt.applyAlpha(segment.startRadius, COLORS[segment.colorIndex % COLORS.length]));
            canvas.drawPath(segmentPath, fillPaint);
        }
        canvas.drawCircle(segmentGenerator.alphaMax, segmentGenerator.alphaMin, ringRadius, linePaint);
        drawBubbles(canvas);
        postInvalidateOnAnimation();
    }

    /**
     * Bubbles rise from the liquid straight towards the ring's centre and start again from the
     * liquid once they reach the ring.
     */
    private void drawBubbles(Canvas canvas) {
        BubbleLayer layer = bubbleLayer;
        while (layer.bubbleItems.size() < layer.bubbleCount) {
            BubbleItem item = new BubbleItem();
            respawn(item);
            layer.bubbleItems.add(item);
        }
        for (BubbleItem item : layer.bubbleItems) {
            // the layer carries the ring's centre in alphaMin/alphaMax and its radius in baseX
            double distance = layer.distanceBetween(item.startX, item.startY, layer.alphaMin, layer.alphaMax);
            if (distance <= layer.baseX) {
                respawn(item);
                continue;
            }
            item.startX += (float) ((layer.alphaMin - item.startX) / distance * item.speedY);
            item.startY += (float) ((layer.alphaMax - item.startY) / distance * item.speedY);
            fillPaint.setColor(CoroutineKt.applyAlpha(200, COLORS[1]));
            canvas.drawCircle(item.startX, item.startY, item.radius, fillPaint);
        }
    }

    /**
     * A new bubble on the liquid's surface; the layer carries the liquid circle's centre in
     * baseY/angle and its radius in speed.
     */
    private void respawn(BubbleItem item) {
        BubbleLayer layer = bubbleLayer;
        float dx = (random.nextFloat() * 2 - 1) * layer.offsetX;
        item.startX = layer.baseY + dx;
        item.startY = (float) (layer.angle - Math.sqrt(Math.max(0, layer.speed * layer.speed - dx * dx)))
                + random.nextFloat() * layer.offsetY;
        item.radius = layer.minBubbleRadius + random.nextFloat() * (layer.maxBubbleRadius - layer.minBubbleRadius);
        item.speedY = layer.minBubbleSpeedY + random.nextFloat() * (layer.maxBubbleSpeedY - layer.minBubbleSpeedY);
    }
}
