/*
 * Reads and writes the "options" preferences file and formats Vegas money for display.
 * setVegasCumulativeScore saves through apply, so readers of the file see the new value at once.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The options file and the Vegas money text.
 */
public final class GameOptions {
    private GameOptions() {
    }

    /** The options file: draw_count, is_left_layout_direction, scoring (a ScoringMode id), vegas_cumulative_score. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("options", Context.MODE_PRIVATE);
    }

    public static void setVegasCumulativeScore(Context context, int score) {
        getPreferences(context).edit().putInt("vegas_cumulative_score", score).apply();
    }

    /** Vegas money: 52 gives "$52", -52 gives "-$52". */
    public static String formatScore(int score) {
        // The cast to long makes Integer.MIN_VALUE give "-$2147483648"; Math.abs on the int would
        // stay negative.
        return (score < 0 ? "-$" : "$") + Math.abs((long) score);
    }
}
