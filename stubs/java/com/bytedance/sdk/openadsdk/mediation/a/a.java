package com.bytedance.sdk.openadsdk.mediation.a;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Stand-in for the Pangle SDK's base of its bridge functions (obfuscated name kept): a function over
 * a packed call (key -99999987 the call code, -99999985 the result type); code -99999986 asks for
 * the function's values, which carry the protocol flag -99999984.
 */
public abstract class a implements Function<SparseArray<Object>, Object> {

    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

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

    public SparseArray<Object> get() {
        SparseArray<Object> params = new SparseArray<>();
        appendProto2Params(params);
        return params;
    }

    public void appendProto2Params(SparseArray<Object> params) {
        params.put(-99999984, Boolean.TRUE);
    }
}
