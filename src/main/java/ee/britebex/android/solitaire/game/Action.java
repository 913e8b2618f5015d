/*
 * Base type for game actions, each able to produce its opposite action.
 */
package ee.britebex.android.solitaire.game;

public abstract class Action {
    public abstract Action getOpposite();
}
