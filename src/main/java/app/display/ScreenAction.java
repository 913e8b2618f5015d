/*
 * Calls the screen's onReady on whichever thread runs it, and only for kind 0; any other kind
 * leaves the screen untouched.
 */
package app.display;

import app.shop.BaseScreen;

/**
 * A step posted by a screen. Kind 0 tells the screen it is ready (onReady), once its setup has run.
 */
public final class ScreenAction implements Runnable {
    public final BaseScreen screen;
    public final int kind;

    public ScreenAction(BaseScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            screen.onReady();
        }
    }
}
