package com.bytedance.msdk.adapter.admob.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds the ValueSet of a sparse array; EMPTY_BRIDGE answers every call with null and has no values.
 */
public class ValueSetBuilder {
    public static final ValueSet EMPTY = create(null).build();

    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int code, ValueSet values, Class<T> type) {
            return null;
        }

        @Override
        public ValueSet values() {
            return create(null).build();
        }
    };

    private final SparseArray<Object> values;

    private ValueSetBuilder(SparseArray<Object> values) {
        this.values = values == null ? new SparseArray<>() : values.clone();
    }

    public static ValueSetBuilder create(SparseArray<Object> values) {
        return new ValueSetBuilder(values);
    }

    public ValueSet build() {
        SparseArray<Object> built = values.clone();
        return () -> built;
    }

    /** A copy of the values, or an empty array for none. */
    public static SparseArray<Object> converToSparseArray(ValueSet valueSet) {
        return valueSet == null ? new SparseArray<>() : valueSet.sparseArray().clone();
    }
}
