/*
 * Reads the current configuration's orientation; only landscape gives true, so portrait and
 * undefined both report false.
 */
package display;

import android.content.Context;
import android.content.res.Configuration;

/** Small view and screen helpers. */
public final class ScreenOrientation {

    private ScreenOrientation() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
