package app.anim.core;

import java.util.HashSet;
import java.util.Set;

/**
 * The animation being parsed: collects what its parsers could not read.
 */
public class AnimationComposition {
    public final Set<String> warnings = new HashSet<>();

    public void addWarning(String warning) {
        warnings.add(warning);
    }
}
