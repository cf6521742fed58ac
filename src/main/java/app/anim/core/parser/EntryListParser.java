package app.anim.core.parser;

import app.anim.core.AnimationComposition;
import app.anim.core.entry.AnimationEntry;
import app.anim.core.parser.reader.AnimationReader;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated property {"k": ...}: a static value, or a list of keyframes
 * {"t": frame, "s": start, "e": end, "h": 1 to hold}. A keyframe without an end value runs to the
 * next keyframe's start value; a last keyframe with no value only marks where the one before it ends.
 */
public class EntryListParser {

    /**
     * @param multiDimensional the values are points, whose keyframes may move along a path
     *                         ("to"/"ti" tangents)
     */
    public static <T> List<AnimationEntry<T>> parse(AnimationReader reader, AnimationComposition composition,
                                                    float scale, EntryValueParser<T> valueParser,
                                                    boolean multiDimensional) throws IOException {
        List<AnimationEntry<T>> entries = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("expressions are not supported");
            reader.skipValue();
            return entries;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (!"k".equals(reader.nextName())) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                entries.add(new AnimationEntry<>(valueParser.parse(reader, scale)));
            } else {
                reader.beginArray();
                if (reader.peek() == JsonToken.NUMBER) {
                    // a static value that is itself an array of numbers
                    entries.add(new AnimationEntry<>(valueParser.parse(reader, scale)));
                } else {
                    while (reader.hasNext()) {
                        entries.add(parseKeyframe(reader, scale, valueParser, multiDimensional));
                    }
                }
                reader.endArray();
            }
        }
        reader.endObject();

        for (int i = 0; i < entries.size() - 1; i++) {
            AnimationEntry<T> entry = entries.get(i);
            AnimationEntry<T> next = entries.get(i + 1);
            entry.endFrame = next.startFrame;
            if (entry.endValue == null) {
                entry.endValue = next.startValue;
            }
        }
        if (entries.size() > 1 && entries.get(entries.size() - 1).startValue == null) {
            entries.remove(entries.size() - 1);
        }
        return entries;
    }

    private static <T> AnimationEntry<T> parseKeyframe(AnimationReader reader, float scale,
                                                       EntryValueParser<T> valueParser,
                                                       boolean multiDimensional) throws IOException {
        AnimationEntry<T> entry = new AnimationEntry<>();
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("t".equals(name)) {
                entry.startFrame = (float) reader.nextDouble();
            } else if ("s".equals(name)) {
                entry.startValue = valueParser.parse(reader, scale);
            } else if ("e".equals(name)) {
                entry.endValue = valueParser.parse(reader, scale);
            } else if ("h".equals(name)) {
                hold = reader.nextInt() == 1;
            } else if (multiDimensional && "to".equals(name)) {
                entry.pathOut = DrawableSourceParser.INSTANCE.parse(reader, scale);
            } else if (multiDimensional && "ti".equals(name)) {
                entry.pathIn = DrawableSourceParser.INSTANCE.parse(reader, scale);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (hold) {
            entry.endValue = entry.startValue;
        }
        return entry;
    }
}
