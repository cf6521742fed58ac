package app.charging.bubble;

/**
 * 气泡的数据类
 *
 * Data class for the bubble
 */

public class BubbleItem {

    /**
     * Public fields with no checks; any holder reads and writes them directly.
     */
    public float startX, startY;

    public float scale;

    public float radius;

    public float speedY, offsetX;

    public int waveCount;

    public boolean visible;

}
