package app.anim.core.model.value;

import app.anim.core.entry.AnimationEntry;

import java.util.List;

/**
 * Animated colours (ARGB), one entry per keyframe.
 */
public class ImageLoader {
    public final List<AnimationEntry<Integer>> keyframes;

    public ImageLoader(List<AnimationEntry<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
