/*
 * Unboxes the argument as a Number first for every kind, so a non-number fails even where the
 * index is then ignored. Kind 3 reads data as an array of Pairs and owner as a MenuScreen, and any
 * other kind treats owner as a GameScreen.
 */
package app.game;

import app.util.GameOptions;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * An (Int) -> Unit callback. Kind 3: the menu's draw count selector moved to an index of the draw
 * options (pairs of count and label); the count is saved as "draw_count". Kind 4: the game screen
 * saved an unfinished game (the argument is its id); a new game is dealt.
 */
public final class CallbackAction extends Lambda implements Function1 {
    public final Object data;
    public final int kind;
    public final Object owner;

    public CallbackAction(Object data, int kind, Object owner) {
        super(1);
        this.data = data;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        int index = ((Number) value).intValue();
        switch (this.kind) {
            case 3: {
                // Example: with data [(1, label), (3, label)] and index 1, draw_count becomes 3;
                // an index outside the array throws before anything is saved.
                int drawCount = ((Number) ((Pair[]) this.data)[index].getFirst()).intValue();
                GameOptions.getPreferences(((MenuScreen) this.owner).activity).edit().putInt("draw_count", drawCount).apply();
                break;
            }
            default:
                ((GameScreen) this.owner).prepareNewGame();
        }
        return Unit.INSTANCE;
    }
}
