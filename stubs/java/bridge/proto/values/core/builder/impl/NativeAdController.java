package bridge.proto.values.core.builder.impl;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/**
 * Stand-in for the Pangle SDK's internal builder of bridge value sets: a SparseArray filled by key
 * and read back through {@link ValueSet}.
 */
public class NativeAdController {
    public static final ValueSet DEFAULT_VALUE_SET = new BuiltValueSet(new SparseArray<>());
    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet values, Class<T> type) {
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUE_SET;
        }
    };
    public static final Function<SparseArray<Object>, Object> DEFAULT_FUNCTION = values -> null;

    public final SparseArray<Object> array;

    public NativeAdController(SparseArray<Object> array) {
        this.array = array != null ? array : new SparseArray<>();
    }

    public static NativeAdController create() {
        return new NativeAdController(new SparseArray<>());
    }

    public NativeAdController putInt(int key, int value) {
        array.put(key, value);
        return this;
    }

    public NativeAdController putLong(int key, long value) {
        array.put(key, value);
        return this;
    }

    public NativeAdController putBoolean(int key, boolean value) {
        array.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new BuiltValueSet(array);
    }

    public static class BuiltValueSet implements ValueSet {
        public final SparseArray<Object> array;

        public BuiltValueSet(SparseArray<Object> array) {
            this.array = array;
        }

        @Override
        public SparseArray<Object> sparseArray() {
            return array;
        }
    }
}
