package app.anim.core.parser;

import android.graphics.Color;

import app.anim.core.parser.reader.AnimationReader;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a colour [r, g, b, a] as ARGB; channels are 0..1, or 0..255 when one is above 1; alpha is
 * optional.
 */
public class ImageLoaderParser implements EntryValueParser<Integer> {
    public static final ImageLoaderParser INSTANCE = new ImageLoaderParser();

    private ImageLoaderParser() {
    }

    @Override
    public Integer parse(AnimationReader reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.hasNext() ? reader.nextDouble() : 1;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
