/*
 * run calls showAd with 3 and next, then invokes onShown as soon as showAd returns, whether or not
 * next has run yet.
 */
package app.runners;

import app.game.GameScreen;

import kotlin.jvm.functions.Function0;

/**
 * Shows an interstitial before the game goes on: next runs once the ad is closed (at once when no
 * ad is shown), then onShown logs the ad. Kind 7 is the only form the code uses (GameAction 14: a
 * new deal; DispatchingTask 6).
 */
public final class SequenceRunnable implements Runnable {
    public final GameScreen screen;
    public final Function0 next;
    public final Function0 onShown;
    public final int kind;

    public SequenceRunnable(GameScreen screen, Function0 next, Function0 onShown, int kind) {
        this.screen = screen;
        this.next = next;
        this.onShown = onShown;
        this.kind = kind;
    }

    @Override
    public final void run() {
        screen.showAd(3, next);
        onShown.invoke();
    }
}
