package bridge.proto.values.core.builder.impl;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** Stand-in for the Pangle SDK's internal event result: outcome, code, message and values. */
public class EventMessage implements Result {
    public final boolean success;
    public final int code;
    public final String message;
    public final ValueSet values;
    public final Object extra;

    public EventMessage(boolean success, int code, String message, ValueSet values, Object extra) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.values = values;
        this.extra = extra;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public ValueSet values() {
        return values;
    }
}
