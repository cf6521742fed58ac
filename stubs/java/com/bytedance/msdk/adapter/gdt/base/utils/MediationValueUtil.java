package com.bytedance.msdk.adapter.gdt.base.utils;

/** Stand-in for the GroMore GDT adapter base's value helpers. */
public class MediationValueUtil {
    /** The value as the type, or the fallback when it is not one. */
    public static <T> T objectValue(Object value, Class<T> type, T fallback) {
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    /** The answer to a call that has none: false or zero for a primitive result, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T checkClassType(Class<T> type) {
        if (type == boolean.class || type == Boolean.class) {
            return (T) Boolean.FALSE;
        }
        if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(0);
        }
        if (type == long.class || type == Long.class) {
            return (T) Long.valueOf(0);
        }
        if (type == double.class || type == Double.class) {
            return (T) Double.valueOf(0);
        }
        return null;
    }
}
