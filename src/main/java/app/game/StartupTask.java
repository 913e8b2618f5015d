package app.game;

import app.common.Unit;

import app.holders.SettingsHolder;

import app.results.StartupResult;

import app.settings.Settings;

import app.support.FunctionBase;

import functions.ClickHandler;

/**
 * Index 0 posts the review prompt (GameAction 15) when the flag is true and otherwise does
 * nothing. Index 1 wraps settings and the flag in a StartupResult.
 */
public final class StartupTask extends FunctionBase implements ClickHandler {
    public final int index;
    public final Object $source;
    public final boolean $it;

    /**
     * This form always uses index 1 with the flag set to true.
     */
    public StartupTask(SettingsHolder settingsHolder) {
        super(0);
        this.index = 1;
        this.$source = settingsHolder;
        this.$it = true;
    }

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
            default:
                return new StartupResult((Settings) source, z);
        }
    }

    public StartupTask(GameScreen game, boolean z) {
        super(0);
        this.index = 0;
        this.$it = z;
        this.$source = game;
    }
}
