package app.anim.core.parser;

import app.anim.core.parser.reader.AnimationReader;

import java.io.IOException;

/**
 * Reads a number: 5 or [5].
 */
public class AnimatedImageParser implements EntryValueParser<Float> {
    public static final AnimatedImageParser INSTANCE = new AnimatedImageParser();

    private AnimatedImageParser() {
    }

    @Override
    public Float parse(AnimationReader reader, float scale) throws IOException {
        return reader.nextFloatValue() * scale;
    }
}
