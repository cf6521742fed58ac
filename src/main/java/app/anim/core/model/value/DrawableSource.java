package app.anim.core.model.value;

import app.anim.core.entry.AnimationEntry;
import android.graphics.PointF;

import java.util.List;

/**
 * Animated points (positions, anchors), one entry per keyframe.
 */
public class DrawableSource {
    public final List<AnimationEntry<PointF>> keyframes;

    public DrawableSource(List<AnimationEntry<PointF>> keyframes) {
        this.keyframes = keyframes;
    }
}
