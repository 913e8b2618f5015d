package y8;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null-check helpers under the name the callers import; each hands on to Intrinsics.
 */
public final class c_2 {
    private c_2() {
    }

    /** checkNotNullParameter */
    public static void r(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** areEqual */
    public static boolean g(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
