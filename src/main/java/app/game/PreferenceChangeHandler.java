/*
 * Turns a selector position from the menu screen into a saved preference, as a one-argument Kotlin
 * function called with a Number. For preference type 0, position 0 stores a left layout direction
 * and any other position stores right. For any other type, the position selects a ScoringMode from
 * MenuScreen.scoringModes and its id is stored under "scoring". Writes use apply, so they are
 * queued rather than written synchronously.
 */
package app.game;

import android.app.Activity;
import android.content.SharedPreferences;

import app.util.GameOptions;
import kotlin.Unit;
import scoring.ScoringMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PreferenceChangeHandler extends Lambda implements Function1 {
    /**
     * 0 = layout direction, and any other value = scoring mode.
     */
    public final int prefType;
    public final MenuScreen screen;

    public PreferenceChangeHandler(MenuScreen screen, int prefType) {
        super(1);
        this.prefType = prefType;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Number. It is truncated to an int position.
        handleChange(((Number) value).intValue());

        return Unit.INSTANCE;
    }

    public final void handleChange(int value) {
        switch (prefType) {
            case 0:
                {
                    // Only position 0 means left. Positions 1 and above all store false.
                    boolean isLeft = value == 0;
                    Activity activity = this.screen.activity;
                    SharedPreferences.Editor editor = GameOptions.getPreferences(activity).edit();
                    editor.putBoolean("is_left_layout_direction", isLeft);
                    editor.apply();
                    break;
                }
            default:
                {
                    // value must be a valid index into MenuScreen.scoringModes. The mode's id is
                    // stored, not the index.
                    ScoringMode scoringMode = (ScoringMode) MenuScreen.scoringModes.get(value);
                    Activity activity = this.screen.activity;
                    SharedPreferences.Editor editor = GameOptions.getPreferences(activity).edit();
                    editor.putInt("scoring", scoringMode.id);
                    editor.apply();
                }
        }
    }
}
