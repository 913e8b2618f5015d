/*
 * Static helpers that read display density from a context, post work to the main looper and open
 * the private settings preferences.
 */
package display;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * The app's small Android helpers (density, main-thread delays); members are added as their callers come in.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Multiplies by the density scale, so 24 dp at a density of 2.0 gives 48 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    // Runs action on the main thread after delay milliseconds.
    public static void postDelayed(long delay, Function0<?> action) {
        // Each call makes a fresh Handler on the main looper; the action's return value is
        // dropped, and the delay counts from the moment of the call.
        new Handler(Looper.getMainLooper()).postDelayed(action::invoke, delay);
    }

    // The table's layout settings (animation speed, card width and tableau start per orientation, hold delay...).
    public static SharedPreferences getSettingsPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    // The settings key of a value stored apart for each orientation.
    public static String orientationKey(String key, boolean landscape) {
        // Key x becomes x_landscape in landscape and x_portrait in portrait, so one setting can
        // hold two separate values.
        return key + (landscape ? "_landscape" : "_portrait");
    }
}
