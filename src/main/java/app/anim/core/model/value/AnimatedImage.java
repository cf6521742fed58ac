package app.anim.core.model.value;

import app.anim.core.entry.AnimationEntry;

import java.util.List;

/**
 * Animated numbers (sizes, angles, opacity), one entry per keyframe.
 */
public class AnimatedImage {
    public final List<AnimationEntry<Float>> keyframes;

    public AnimatedImage(List<AnimationEntry<Float>> keyframes) {
        this.keyframes = keyframes;
    }
}
