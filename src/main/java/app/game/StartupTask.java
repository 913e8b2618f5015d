package app.game;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Index 0 posts the review prompt (GameAction 15) when the flag is true and otherwise does
 * nothing. Index 1 wraps settings and the flag in a StartupResult.
 */
public final class StartupTask extends Lambda implements Function0 {
    public final int index;
    public final Object $source;
    public final boolean $it;

    @Override
    public final Object invoke() {
        int index = this.index;
        boolean z = this.$it;
        Object source = this.$source;
        switch (index) {
            case 0:
                if (z) {
                    GameScreen gameScreen = (GameScreen) source;
                    // Throws a NullPointerException early if the screen is null.
                    gameScreen.getClass();
                    gameScreen.post(new GameAction(gameScreen, 15));
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public StartupTask(GameScreen game, boolean z) {
        super(0);
        this.index = 0;
        this.$it = z;
        this.$source = game;
    }
}
