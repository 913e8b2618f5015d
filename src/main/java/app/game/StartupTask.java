/*
 * When invoked, posts the review prompt action (GameAction index 15) to the screen, but only if it
 * was built with showReview true; otherwise it does nothing and returns Unit.
 */
package app.game;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class StartupTask extends Lambda implements Function0 {
    public final int index;
    public final Object screen;
    public final boolean showReview;

    @Override
    public final Object invoke() {
        int index = this.index;
        boolean showReview = this.showReview;
        Object screen = this.screen;
        switch (index) {
            case 0:
                if (showReview) {
                    GameScreen gameScreen = (GameScreen) screen;
                    gameScreen.getClass();
                    gameScreen.post(new GameAction(gameScreen, 15));
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Always sets index 0, the only index invoke acts on.
     */
    public StartupTask(GameScreen gameScreen, boolean showReview) {
        super(0);
        this.index = 0;
        this.showReview = showReview;
        this.screen = gameScreen;
    }
}
