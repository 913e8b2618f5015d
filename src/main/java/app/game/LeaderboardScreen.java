/*
 * Shows finished-game results, filtered by a draw count and a scoring mode that the user picks
 * with two selectors, plus a Vegas cumulative score with a reset button. The constructor resolves
 * the starting filter from its arguments or, when they are null, from the saved preferences and
 * current scoring. NONE always becomes TIMING. bindViews looks up the views and fills both
 * selectors in the order of drawCountOptions and scoringOptions, so a selector position is an
 * index into those arrays. It then shows the stored cumulative score plus the in-progress game's
 * score. Last, it starts a DispatchingTask with code 5 on a BackgroundThread, handing it a
 * LeaderboardListUpdate that fills the list. SelectionChangedHandler writes drawCount and
 * scoringMode back into this screen, and saveState persists both.
 */
package app.game;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.util.GameHelpers;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.GameOptions;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import ee.britebex.android.solitaire.data.SavedGame;
import scoring.ScoringMode;
import calvenex.CalvenexPlay;
import app.solitaire.SolitaireBaseArgs;
import app.solitaire.SolitaireBaseScreen;
import app.solitaire.tasks.DispatchingTask;
import app.theme.Theme;
import app.thread.BackgroundThread;
import app.util.InteropUtils;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.misatro.MisaTroView;
import ee.britebex.android.view.text.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LeaderboardScreen extends SolitaireBaseScreen {
    /**
     * Null until the first LeaderboardListUpdate creates it. Later updates refill this same
     * adapter.
     */
    public LeaderboardAdapter adapter;

    public ListView listView;
    public TextView titleText;
    public MisaTroView drawCountSelector;
    public MisaTroView scoringSelector;
    public TextView noTimesText;
    public final int layoutId;
    public int drawCount;
    /**
     * Selector position i in the draw-count selector maps to drawCountOptions[i].
     */
    public static final Integer[] drawCountOptions = {1, 3};
    public ScoringMode scoringMode;
    /**
     * Selector position i in the scoring selector maps to scoringOptions[i]. NONE is absent, which
     * is why the constructor maps it to TIMING.
     */
    public static final ScoringMode[] scoringOptions = {
        ScoringMode.STANDARD, ScoringMode.VEGAS, ScoringMode.VEGAS_CUMULATIVE, ScoringMode.TIMING
    };

    /**
     * Maps each draw count, 1 or 3, to its display string. Only entries with a label become
     * selector items.
     */
    public final Map
        drawCountLabels;
    public final Map scoringLabels;

    public LeaderboardScreen(
        SolitaireBaseArgs args, Theme theme,
        Integer initialDrawCount, ScoringMode initialScoringMode
    ) {
        super(args, theme);
        Integer count;
        ScoringMode mode;

        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(theme, "theme");
        layoutId = R.layout.leaderboard;
        count = initialDrawCount;

        // An explicit draw count wins. Otherwise the "draw_count" preference is used, defaulting
        // to 3 when unset.
        if (count != null) {
            drawCount = count;
        } else drawCount = GameOptions.getPreferences(activity).getInt("draw_count", 3);

        mode = initialScoringMode;
        if (mode != null) {
            // NONE has no filter of its own: its results are listed by duration, as TIMING's
            // are.
            scoringMode = mode != ScoringMode.NONE ? mode : ScoringMode.TIMING;
        } else {
            // Without an explicit mode, the game's current scoring is used, with the same
            // NONE-to-TIMING mapping as above.
            scoringMode = currentScoring();
            if (scoringMode == ScoringMode.NONE) scoringMode = ScoringMode.TIMING;
        }
        scoringLabels = InteropUtils.scoringModes(activity);
        drawCountLabels = MapsKt.mapOf(
            new Pair[] {
                new Pair(1, activity.getString(R.string.draw_one)),
                new Pair(3, activity.getString(R.string.draw_three))
            }
        );
    }

    public TextView vegasCumulativeText;
    public View vegasCumulativeContainer;
    public ThemeableButton vegasCumulativeResetButton;
    public View leaderboardContainer;

    @Override
    public final int layoutResId() {
        return layoutId;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("draw_count", drawCount);
        // The mode's id is stored, not its position in scoringOptions.
        bundle.putInt("scoring_id", scoringMode.id);

        return bundle;
    }

    @Override
    public final void bindViews() {
        listView = (ListView) findView(R.id.leaderboard_activity_list_view);
        titleText = (TextView) findView(R.id.leaderboard_activity_title);
        drawCountSelector = (MisaTroView) findView(R.id.leaderboard_draw_count_selector);
        scoringSelector = (MisaTroView) findView(R.id.leaderboard_scoring_selector);
        noTimesText = (TextView) findView(R.id.leaderboard_no_times_text);
        leaderboardContainer = findView(R.id.leaderboard_container);

        vegasCumulativeContainer = findView(R.id.vegas_cumulative_score_container);
        vegasCumulativeText = (TextView) findView(R.id.vegas_cumulative_score_text);
        vegasCumulativeResetButton = (ThemeableButton) findView(
            R.id.reset_vegas_cumulative_button
        );

        Map labelMap = drawCountLabels;
        List labels = new ArrayList();

        // Labels are collected in option order. A missing label is skipped, so selector positions
        // match option indices only when every option has a label.
        for (Integer option : drawCountOptions) {
            String label = (String) labelMap.get(option);
            if (label != null) labels.add(label);
        }
        MisaTroView view = drawCountSelector;
        view.setOnSelectionChanged(new SelectionChangedHandler(this, 0));
        view.setLabels(labels);
        // indexOf gives 0 for 1 and 1 for 3. A stored draw count outside {1, 3}, such as 2, gives
        // -1.
        view.setSelection(ArraysKt.indexOf(drawCountOptions, drawCount));
        labelMap = scoringLabels;
        labels = new ArrayList();

        for (ScoringMode key : scoringOptions) {
            String label = (String) labelMap.get(key);
            if (label != null) labels.add(label);
        }
        view = scoringSelector;
        view.setOnSelectionChanged(new SelectionChangedHandler(this, 1));
        view.setLabels(labels);
        view.setSelection(ArraysKt.indexOf(scoringOptions, scoringMode));
        SharedPreferences preferences = GameOptions.getPreferences(activity);
        int vegasCumulativeScore = preferences.getInt("vegas_cumulative_score", 0);

        // the score of the game in progress counts towards the cumulative total
        int currentScore;
        // A VEGAS_CUMULATIVE game with no saved game or no play falls out of the case block into
        // default, so the current score is 0.
        switch (currentScoring()) {
            case VEGAS_CUMULATIVE:
                {
                    SavedGame savedGame = GameHelpers.loadSavedGame(activity);
                    if (savedGame != null) {
                        CalvenexPlay play = savedGame.play;
                        if (play != null) {
                            currentScore = play.getScore();
                            break;
                        }
                    }
                }
            default:
                currentScore = 0;
                break;
        }
        // For example, a stored total of 50 and an in-progress Vegas score of -12 show 38.
        int cumulativeScore = vegasCumulativeScore + currentScore;
        vegasCumulativeText.setText(GameOptions.formatScore(cumulativeScore));
        vegasCumulativeResetButton.setOnClickListener(new VegasClickListener(this, 0));
        addThemeables(
            titleText, drawCountSelector, scoringSelector, noTimesText, vegasCumulativeText,
            vegasCumulativeResetButton
        );
        // false makes the list reset to its first row on refills. The first load always creates
        // the adapter, so it skips that path.
        LeaderboardListUpdate listUpdate = new LeaderboardListUpdate(this, false, null);
        // Loading runs on a background thread. The update receives the games through the task with
        // code 5.
        new BackgroundThread(new DispatchingTask(this, 5, listUpdate)).start();
    }
}
