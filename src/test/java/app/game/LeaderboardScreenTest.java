/*
 * Checks the leaderboard screen through ScreensTestHost, which inserts finished-game rows, opens
 * the screen and delivers taps and clicks. The list is read by asking its adapter for each row, so
 * rows off screen count too. Over these tests, the scoring selector steps through standard, Vegas,
 * Vegas cumulative and timing, and tapping the draw count selector near its left edge picks draw
 * one. Preferences hold the scoring, the draw count and the cumulative total that the game and
 * this screen share.
 */
package app.game;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.util.InteropUtils;
import app.util.GameOptions;
import app.util.GameHelpers;
import ee.britebex.android.solitaire.R;
import scoring.ScoringMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreenTest {

    @After
    public void forgetDatabase() {
        ScreensTestHost.forgetDatabase();
    }

    /** The rows' score texts as the list shows them. */
    private static List<String> rows(LeaderboardScreen screen) {
        ListView list = screen.listView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so every
            // item is read, not only those laid out.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.leaderboard_element_time)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsResultsByDrawCountAndScoringInTheQuerysOrder() {
        // The arguments are time in ms, standard score, Vegas score, finished and draw count. Row
        // four must stay out of draw three, and row three must drop from timing.
        ScreensTestHost.insert(90_000, 300, 20, true, 3);
        ScreensTestHost.insert(60_000, 500, -10, true, 3);
        ScreensTestHost.insert(30_000, 100, 40, false, 3);
        ScreensTestHost.insert(10_000, 900, null, true, 1);
        GameOptions.setVegasCumulativeScore(RuntimeEnvironment.getApplication(), 52);
        ScreensTestHost host = new ScreensTestHost();
        LeaderboardScreen screen = host.openLeaderboard();
        // The default scoring is standard and the default draw count three.
        assertEquals(List.of("500", "300", "100"), rows(screen));

        host.tapNext(screen.scoringSelector);
        // Vegas scores are shown with a dollar sign and a leading minus when negative.
        assertEquals(List.of("$40", "$20", "-$10"), rows(screen));

        host.tapNext(screen.scoringSelector);
        // Vegas cumulative shows no list, only the stored total.
        assertEquals(View.GONE, screen.listView.getVisibility());
        assertEquals(View.VISIBLE, screen.vegasCumulativeContainer.getVisibility());
        assertEquals("$52", screen.vegasCumulativeText.getText().toString());

        // Timing lists finished games only, fastest first.
        host.tapNext(screen.scoringSelector);
        // 60_000 ms shows as "1M 0S" and 90_000 ms as "1M 30S"; the unfinished 30 s game is left
        // out.
        assertEquals(List.of("1M 0S", "1M 30S"), rows(screen));

        // Tapping 3% into the selector picks its first option, draw one, which leaves only the 10
        // s row.
        host.tap(screen.drawCountSelector, 0.03f);
        assertEquals(List.of("10S"), rows(screen));
    }

    @Test
    public void aResultIsDeletedAfterItsPrompt() {
        ScreensTestHost.insert(90_000, 300, null, true, 3);
        long deleted = ScreensTestHost.insert(60_000, 500, null, true, 3);
        ScreensTestHost host = new ScreensTestHost();
        LeaderboardScreen screen = host.openLeaderboard();
        host.tap(screen.listView.getChildAt(0).findViewById(R.id.leaderboard_element_delete), 0.5f);
        // The list is unchanged until the prompt is confirmed.
        assertEquals(List.of("500", "300"), rows(screen));

        host.click(R.id.prompt_positive_button);
        assertEquals(List.of("300"), rows(screen));
        assertEquals(View.VISIBLE, screen.leaderboardContainer.getVisibility());
        Cursor stored = InteropUtils.getDatabase(host.activity).query("SELECT id FROM calvenex_finished_game", null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        // insert returns the row id, so the surviving row must be the other game.
        assertNotEquals(deleted, stored.getLong(0));
        stored.close();

        // The last result deleted: the list gives way to the "no times" text.
        host.tap(screen.listView.getChildAt(0).findViewById(R.id.leaderboard_element_delete), 0.5f);
        host.click(R.id.prompt_positive_button);
        assertEquals(View.GONE, screen.listView.getVisibility());
        assertEquals(View.VISIBLE, screen.noTimesText.getVisibility());
        // With a delta of 0 the container must be exactly fully opaque.
        assertEquals(1f, screen.leaderboardContainer.getAlpha(), 0f);
    }

    @Test
    public void theVegasCumulativeTotalIsResetAfterItsPromptWithTheSavedGameOfThatMode() {
        Context app = RuntimeEnvironment.getApplication();
        GameOptions.getPreferences(app).edit().putInt("scoring", ScoringMode.VEGAS_CUMULATIVE.id).commit();
        GameOptions.setVegasCumulativeScore(app, 52);
        ScreensTestHost host = new ScreensTestHost();
        // The host starts a game in this mode, so a saved game exists before the reset.
        assertNotNull(GameHelpers.loadSavedGame(host.activity));
        LeaderboardScreen screen = host.openLeaderboard();
        host.click(R.id.reset_vegas_cumulative_button);
        // Opening the prompt alone leaves the total at 52.
        assertEquals(52, GameOptions.getPreferences(app).getInt("vegas_cumulative_score", -1));

        host.click(R.id.prompt_positive_button);
        assertEquals("$0", screen.vegasCumulativeText.getText().toString());
        assertEquals(0, GameOptions.getPreferences(app).getInt("vegas_cumulative_score", -1));
        // Confirming clears the total and also drops that mode's saved game.
        assertNull(GameHelpers.loadSavedGame(host.activity));

        // Back in the game, a new deal counts from the reset total.
        host.activity.onBackPressed();
        host.settle();
        host.activity.onBackPressed();
        host.settle();
        GameScreen game = (GameScreen) host.screen();
        // Two back presses return to the game, whose score text must match its own play's score.
        assertEquals(GameOptions.formatScore(game.solitaireView.getPlay().getScore()), game.getScoreView().getText().toString());
    }

    @Test
    public void theFiltersComeBackAfterTheActivityIsRecreated() {
        ScreensTestHost.insert(10_000, 900, 30, true, 1);
        ScreensTestHost host = new ScreensTestHost();
        LeaderboardScreen screen = host.openLeaderboard();
        host.tap(screen.drawCountSelector, 0.03f);
        host.tapNext(screen.scoringSelector);

        host.recreate();
        screen = (LeaderboardScreen) host.screen();
        // The draw count and scoring chosen before recreation are restored in the fields and in
        // both selectors, and the list is filtered again to the one row.
        assertEquals(1, screen.drawCount);
        assertEquals(ScoringMode.VEGAS, screen.scoringMode);
        assertEquals(0, screen.drawCountSelector.getSelection());
        assertEquals(1, screen.scoringSelector.getSelection());
        assertEquals(List.of("$30"), rows(screen));
    }

    @Test
    public void theVegasCumulativeTotalCountsTheGameInProgressAsTheGameShowsIt() {
        Context app = RuntimeEnvironment.getApplication();
        GameOptions.getPreferences(app).edit().putInt("scoring", ScoringMode.VEGAS_CUMULATIVE.id).commit();
        GameOptions.setVegasCumulativeScore(app, 100);
        ScreensTestHost host = new ScreensTestHost();
        String shownInGame = ((GameScreen) host.screen()).getScoreView().getText().toString();
        LeaderboardScreen screen = host.openLeaderboard();
        assertEquals(ScoringMode.VEGAS_CUMULATIVE, screen.scoringMode);
        assertEquals(shownInGame, screen.vegasCumulativeText.getText().toString());
        // The total on both screens is the stored 100 plus the saved play's score, so the
        // leaderboard counts the game in progress.
        assertEquals(GameOptions.formatScore(100 + GameHelpers.loadSavedGame(app).play.getScore()), shownInGame);
    }

    @Test
    public void opensOnTheMenusDrawCountAndOnTimingWhenTheGameHasNoScoring() {
        Context app = RuntimeEnvironment.getApplication();
        GameOptions.getPreferences(app).edit().putInt("scoring", ScoringMode.NONE.id).putInt("draw_count", 1).commit();
        ScreensTestHost.insert(10_000, 900, null, true, 1);
        ScreensTestHost host = new ScreensTestHost();
        LeaderboardScreen screen = host.openLeaderboard();
        // Draw one comes from the menu's preference, and selection 3, timing, replaces a scoring
        // mode that has no leaderboard.
        assertEquals(0, screen.drawCountSelector.getSelection());
        assertEquals(3, screen.scoringSelector.getSelection());
        assertEquals(List.of("10S"), rows(screen));
    }
}
