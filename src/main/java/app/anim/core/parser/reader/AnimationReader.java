package app.anim.core.parser.reader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads animation JSON.
 */
public class AnimationReader extends JsonReader {
    public AnimationReader(Reader in) {
        super(in);
    }

    /** A number, or the first number of an array: 5 and [5, 0] both read 5. */
    public float nextFloatValue() throws IOException {
        if (peek() != JsonToken.BEGIN_ARRAY) {
            return (float) nextDouble();
        }
        beginArray();
        float value = (float) nextDouble();
        while (hasNext()) {
            skipValue();
        }
        endArray();
        return value;
    }
}
