package display;

import android.content.Context;

/**
 * Density helpers.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }
}
