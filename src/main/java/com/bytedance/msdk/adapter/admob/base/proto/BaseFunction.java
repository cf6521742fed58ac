package com.bytedance.msdk.adapter.admob.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * A function over a packed call: key -99999987 holds the call code and key -99999985 the result
 * type; code -99999986 asks for the function's values.
 */
public abstract class BaseFunction implements Function<SparseArray<Object>, Object> {

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(SparseArray<Object> args) {
        Object code = args.get(-99999987);
        if (!(code instanceof Integer)) {
            return null;
        }
        if ((Integer) code == -99999986) {
            return get();
        }
        return applyFunction((Integer) code, args, (Class<Object>) args.get(-99999985));
    }

    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

    public SparseArray<Object> get() {
        return new SparseArray<>();
    }
}
