package app.anim.core.parser;

import app.anim.core.parser.reader.AnimationReader;

import java.io.IOException;

/**
 * Reads one keyframe value; lengths are multiplied by scale.
 */
public interface EntryValueParser<V> {
    V parse(AnimationReader reader, float scale) throws IOException;
}
