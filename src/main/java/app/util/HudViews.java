/*
 * Makes a HUD view visible first, so that it is drawn, then animates its alpha up to 1 with the
 * view's animator.
 */
package app.util;

import android.view.View;

/**
 * The game screen's HUD views (score and time counter).
 */
public final class HudViews {
    private HudViews() {
    }

    /** Fades a HUD view back in on a new deal (the new game button fades the score or the timer out). */
    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).start();
    }
}
