/*
 * Applies a leaderboard selector change, as a one-argument Kotlin function called with the chosen
 * position. Selector 0 sets the screen's drawCount from drawCountOptions. In that case a
 * LeaderboardHideRunnable is posted to the UI thread only when the scoring mode is not
 * VEGAS_CUMULATIVE. Any other selector sets scoringMode from scoringOptions and always posts the
 * runnable.
 */
package app.game;

import kotlin.Unit;
import scoring.ScoringMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SelectionChangedHandler extends Lambda implements Function1 {
    /**
     * 0 = draw-count selector, and any other value = scoring selector.
     */
    public final int selectorIndex;
    public final LeaderboardScreen screen;

    public SelectionChangedHandler(LeaderboardScreen screen, int selectorIndex) {
        super(1);
        this.selectorIndex = selectorIndex;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object value) {
        handleSelection(((Number) value).intValue());

        return Unit.INSTANCE;
    }

    public final void handleSelection(int value) {
        switch (selectorIndex) {
            case 0:
                // The position must be valid for drawCountOptions, or the array lookup throws. For
                // example, position 1 sets drawCount to 3.
                screen.drawCount = LeaderboardScreen.drawCountOptions[value];
                // the cumulative Vegas view does not depend on the draw count
                if (screen.scoringMode != ScoringMode.VEGAS_CUMULATIVE) {
                    screen.activity.runOnUiThread(new LeaderboardHideRunnable(screen, false, 0));
                }
                break;
            default:
                screen.scoringMode = LeaderboardScreen.scoringOptions[value];
                // Posted even for VEGAS_CUMULATIVE, because changing the mode itself switches
                // between the list and the cumulative view.
                screen.activity.runOnUiThread(new LeaderboardHideRunnable(screen, false, 0));
        }
    }
}
