/*
 * Builds immutable Result objects through chained setters. A fresh builder starts with code -1, a
 * null message, success false and no values; each setter overwrites one field and returns the same
 * builder, and build copies the current fields into a new ResultImpl.
 */
package com.bytedance.msdk.adapter.admob.base.config;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.proto.ValueSetBuilder;

public class MediationResultBuilder {
    public static final MediationResultBuilder create() {
        return new MediationResultBuilder();
    }

    public int code;
    public String message;
    public boolean success = false;
    public ValueSet values;

    public MediationResultBuilder() {
        code = -1;
        message = null;
        values = null;
    }

    public Result build() {
        // Each call makes a new ResultImpl from the fields as they are now, so later setter calls
        // leave earlier results unchanged. A missing value set becomes ValueSetBuilder.EMPTY; a
        // set that was given is passed on by reference, not copied.
        return new ResultImpl(success, code, message, values == null ? ValueSetBuilder.EMPTY : values);
    }


    public MediationResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public MediationResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MediationResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public MediationResultBuilder setValues(ValueSet values) {
        this.values = values;
        return this;
    }


    /**
     * Holds the builder's values in final fields, so a built result cannot be changed through this
     * class.
     */
    public static final class ResultImpl implements Result {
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

        public final int code;
        public final String message;
        public final boolean success;
        public final ValueSet values;

        public ResultImpl(boolean success, int code, String message, ValueSet values) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.values = values;
        }
    }
}
