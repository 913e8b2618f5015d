/*
 * Loads the typeface from assets on the first call and returns that same cached object on every
 * later call.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text typeface, Rubik Regular from the assets (loaded once).
 */
public final class AppTypefaces {
    private static Typeface typeface;

    private AppTypefaces() {
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            // The first caller's context is used to read the assets; later contexts are not used.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Rubik/Rubik-Regular.ttf");
        }
        return typeface;
    }
}
