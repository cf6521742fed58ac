package app.anim.core.parser;

import app.anim.core.parser.reader.AnimationReader;

import java.io.IOException;

/**
 * Reads a whole number: 5, 4.6 or [5] read 5.
 */
public class ImageSourceParser implements EntryValueParser<Integer> {
    public static final ImageSourceParser INSTANCE = new ImageSourceParser();

    private ImageSourceParser() {
    }

    @Override
    public Integer parse(AnimationReader reader, float scale) throws IOException {
        return Math.round(reader.nextFloatValue() * scale);
    }
}
