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

    /** throwUninitializedPropertyAccessException */
    public static void S0(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** Fades a HUD view back in on a new deal (the new game button fades the score or the timer out). */
    public static void O(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
        view.animate().alpha(1.0f).start();
    }
}
