package app.charging.bubble;

/**
 * Builder 模式的基类
 *
 * base class of Builder model
 */

public abstract class ConfigBase<T extends ConfigBase> {
    /**
     * Both default to zero; constructors that check lineSmoothness reject that.
     */
    public float lineSmoothness;
    public int segmentCount;
}
