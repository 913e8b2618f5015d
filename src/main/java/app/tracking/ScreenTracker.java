/*
 * Logs one "screen_view" analytics event through the calling screen's ads object, with the screen
 * name as the bundle's only entry; nothing else changes.
 */
package app.tracking;

import android.os.Bundle;

import app.shop.BaseScreen;

/**
 * Records that a screen is now shown: the analytics event "screen_view" with its name under
 * "screen_name". Callers log their own "navigation_to_" events and do the navigation themselves.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void trackScreen(BaseScreen from, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        from.ads.logEvent(bundle, "screen_view");
    }
}
