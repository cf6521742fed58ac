/*
 * Adapts between Bridge objects and functions over SparseArray arguments. A wrapped bridge
 * receives each call through applyFunction, which packs the sparse array into a ValueSet and
 * forwards it along with the code and the expected result type.
 */
package com.bytedance.msdk.adapter.admob.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.function.Function;

public class BridgeWrapper extends BaseFunction {
    /**
     * The Bridge check runs first, so an object that is both a Bridge and a Function gets wrapped.
     * Any other value, including null, gives null.
     */
    public static Function<SparseArray<Object>, Object> covertToFunction(Object value) {
        if (value instanceof Bridge) {
            return new BridgeWrapper((Bridge) value);
        } else if (value instanceof Function){
            return (Function<SparseArray<Object>, Object>) value;
        } else {
            return null;
        }
    }

    public final Bridge bridge;

    public BridgeWrapper(Bridge bridge) {
        // A null bridge is replaced by EMPTY_BRIDGE, so the later bridge.call and bridge.values
        // calls are not made on null.
        this.bridge = bridge == null ? ValueSetBuilder.EMPTY_BRIDGE : bridge;
    }

    @Override
    public <T> T applyFunction(int code, SparseArray<Object> t, Class<T> type) {
        ValueSetBuilder builder = ValueSetBuilder.create(t);
        return bridge.call(code, builder.build(), type);
    }

    @Override
    public SparseArray<Object> get() {
        if (bridge != null) {
            SparseArray<Object> ret = ValueSetBuilder.converToSparseArray(bridge.values());
            // flag entry set on arrays built from a bridge
            ret.put(-99999984, Boolean.TRUE);
            return ret;
        }
        return super.get();
    }

    public Bridge getBridge() {
        return bridge;
    }

}
