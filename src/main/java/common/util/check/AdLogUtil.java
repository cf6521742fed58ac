package common.util.check;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks and string joining that compiled Kotlin does, for the ad helpers written in
 * Java: each hands on to Kotlin's own.
 */
public class AdLogUtil {

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static String concat(String left, Object right) {
        return Intrinsics.stringPlus(left, right);
    }
}
