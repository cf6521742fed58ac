package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/**
 * Stand-in for the Pangle SDK's values passed over a bridge, keyed by int.
 */
public interface ValueSet {
    SparseArray<Object> sparseArray();

    default int intValue(int key) {
        Object value = sparseArray().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    default long longValue(int key) {
        Object value = sparseArray().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    default float floatValue(int key) {
        Object value = sparseArray().get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    default boolean booleanValue(int key) {
        return Boolean.TRUE.equals(sparseArray().get(key));
    }

    default String stringValue(int key) {
        Object value = sparseArray().get(key);
        return value != null ? value.toString() : null;
    }

    default <T> T objectValue(int key, Class<T> type) {
        Object value = sparseArray().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
