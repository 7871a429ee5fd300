package a.a.a;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null-check intrinsics under their shipped name; each hands on to kotlin-stdlib's
 * Intrinsics.
 */
public final class a_2 {
    private a_2() {
    }

    /** Checks that an expression's value is not null. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Checks that a parameter is not null. */
    public static void b(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /** Throws the error for a lateinit property read before it was set. */
    public static void a(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
