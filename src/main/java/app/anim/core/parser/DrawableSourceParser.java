package app.anim.core.parser;

import android.graphics.PointF;

import app.anim.core.parser.reader.AnimationReader;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a point [x, y] (a z coordinate is skipped), or x, y inside an array already open.
 */
public class DrawableSourceParser implements EntryValueParser<PointF> {
    public static final DrawableSourceParser INSTANCE = new DrawableSourceParser();

    private DrawableSourceParser() {
    }

    @Override
    public PointF parse(AnimationReader reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        return point;
    }
}
