package app.anim.core.entry;

import android.graphics.PointF;

/**
 * One keyframe: the value goes from startValue at startFrame to endValue at endFrame (null: to the
 * end of the animation). A static value is one entry over every frame.
 */
public class AnimationEntry<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public Float endFrame;
    /** Spatial tangents of a point moving along a path (null when it moves straight). */
    public PointF pathOut;
    public PointF pathIn;

    public AnimationEntry() {
    }

    public AnimationEntry(T value) {
        startValue = value;
        endValue = value;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }
}
