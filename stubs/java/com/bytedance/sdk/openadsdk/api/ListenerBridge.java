package com.bytedance.sdk.openadsdk.api;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

import bridge.proto.values.core.builder.impl.EventMessage;

/**
 * Stand-in for the Pangle SDK's base of its listener bridges: sends a numbered event, with its
 * values, to an {@link EventListener} or to a function over a SparseArray, and returns the answer.
 */
public abstract class ListenerBridge {
    public Function<SparseArray<Object>, Object> handler;
    public EventListener eventListener;

    /** Nobody listens, so there is no point in building an event's values. */
    public boolean skipValues() {
        return handler == null && eventListener == null;
    }

    public ValueSet sendEvent(int id) {
        return sendEvent(id, null);
    }

    public ValueSet sendEvent(int id, EventMessage message) {
        if (eventListener != null) {
            return eventListener.onEvent(id, message);
        }
        if (handler == null) {
            return null;
        }
        SparseArray<Object> values = message != null && message.values() != null
                ? message.values().sparseArray().clone() : new SparseArray<>();
        values.put(-99999987, id);
        values.put(-99999985, ValueSet.class);
        Object answer = handler.apply(values);
        return answer instanceof ValueSet ? (ValueSet) answer : null;
    }
}
