package app.util;

/**
 * The game screen's HUD views (score and time counter).
 */
public final class HudViews {
    private HudViews() {
    }

    /** Fades a HUD view back in on a new deal (the new game button fades the score or the timer out). */
    public static void fadeIn(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
        view.animate().alpha(1.0f).start();
    }
}
