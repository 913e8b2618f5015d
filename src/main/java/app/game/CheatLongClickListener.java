/*
 * Counts a hidden sequence of long presses on several game controls, with one listener instance
 * per control, each fixed to an action code. All instances share the counter through the screen's
 * cheatSequenceStep field, so presses on different controls advance or reset the same count. The
 * press that completes the sequence switches the solitaire view into cheat mode. Action 1 also
 * stores, only once, that the undo holding hint has been shown.
 */
package app.game;

import android.content.SharedPreferences;
import android.view.View;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Long presses drive a hidden sequence counted in cheatSequenceStep. Action 1 at 0, action 0 at 1,
 * the default action at 2, then action 1 at 3 turns on cheat mode. Any press out of turn resets
 * the count to 0.
 */
public final class CheatLongClickListener implements View.OnLongClickListener {

    public final int action;

    @Override
    public final boolean onLongClick(View pressed) {
        // Every branch returns true, so the long press is consumed and the view does not go on to
        // deliver an ordinary click.
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                if (this.screen.cheatSequenceStep == 1) {
                    this.screen.cheatSequenceStep++;
                } else {
                    this.screen.cheatSequenceStep = 0;
                }

                return true;
            }

            case 1: {
                SolitaireView view;
                Intrinsics.checkNotNull(this.screen, "this$0");
                // The in-memory flag is set before the preference write, so later long presses
                // skip the write. This runs before the sequence check, whatever step the counter
                // is on.
                if (!this.screen.undoHintShown) {
                    this.screen.undoHintShown = true;
                    SharedPreferences preferences = InteropUtils.getGameDataPreferences(this.screen.activity);
                    String key = "has_undo_holding_hint_been_shown";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(key, true);
                    editor.apply();
                }

                switch (this.screen.cheatSequenceStep) {
                    case 0:
                        GameScreen gameScreen = this.screen;
                        ++gameScreen.cheatSequenceStep;
                        break;
                    // Reaching step 3 turns cheat mode on and then falls through into the default
                    // branch. The counter goes back to 0, so the whole sequence has to be entered
                    // again to trigger it a second time.
                    case 3:
                        view = this.screen.solitaireView;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                        }

                        view.setCheatMode(true);
                    default:
                        this.screen.cheatSequenceStep = 0;
                }

                return true;
            }

            default: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                if (this.screen.cheatSequenceStep == 2) {
                    GameScreen gameScreen = this.screen;
                    ++gameScreen.cheatSequenceStep;
                } else {
                    this.screen.cheatSequenceStep = 0;
                }

                return true;
            }
        }
    }

    public final GameScreen screen;

    public CheatLongClickListener(GameScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
