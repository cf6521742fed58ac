package app.anim.core.model.value;

import app.anim.core.entry.AnimationEntry;

import java.util.List;

/**
 * Animated whole numbers, one entry per keyframe.
 */
public class ImageSource {
    public final List<AnimationEntry<Integer>> keyframes;

    public ImageSource(List<AnimationEntry<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
