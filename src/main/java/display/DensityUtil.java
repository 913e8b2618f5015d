package display;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * The app's small Android helpers (density, main-thread delays, settings); members are added as their callers come in.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    // Runs action on the main thread after delay milliseconds.
    public static void postDelayed(long delay, Function0<?> action) {
        new Handler(Looper.getMainLooper()).postDelayed(action::invoke, delay);
    }
}
