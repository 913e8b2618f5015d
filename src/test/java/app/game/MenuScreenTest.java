/*
 * Drives the menu screen through ScreensTestHost taps and swipes and checks three things: its
 * selectors read and write the "options" preferences, its buttons open the other screens, and a
 * change of scoring mode treats the game in progress in a set way. Each test seeds the preferences
 * before the host starts, because the selectors show what is stored when the menu opens. The game
 * is saved as the menu opens, and on return it is judged by comparing the stock's string form. The
 * database the game screen opens is dropped after each test, so the next test starts from a fresh
 * deal.
 */
package app.game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.GameHelpers;

import ee.britebex.android.view.misatro.MisaTroView;
import ee.britebex.android.solitaire.data.SavedGame;
import scoring.ScoringMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    @After
    public void forgetDatabase() {
        ScreensTestHost.forgetDatabase();
    }

    @Test
    public void menuShowsTheStoredOptionsSavesChangesAndTheGamePlaysWithThem() {
        ScreensTestHost.prefs("options").edit().putInt("draw_count", 1).putBoolean("is_left_layout_direction", true)
                .putInt("scoring", ScoringMode.STANDARD.id).commit();
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        // Stored values map to selector positions: draw count 1 is position 0, the left direction
        // is position 0 and standard scoring is position 1, so one scoring mode sits before
        // standard.
        assertEquals(0, menu.drawCountSelector.getSelection());
        assertEquals(0, menu.layoutDirectionSelector.getSelection());
        assertEquals(1, menu.scoringSelector.getSelection());

        MisaTroView draw = menu.drawCountSelector;
        // Down and up at the same x, 15 px in from the right edge, make a tap on the right arrow;
        // with only two positions no move event is sent.
        host.gesture(draw, draw.getWidth() - 15f, draw.getWidth() - 15f);   // right arrow: draw three
        MisaTroView direction = menu.layoutDirectionSelector;
        host.gesture(direction, direction.getWidth() / 2f, direction.getWidth() / 2f - 100f, direction.getWidth() / 2f - 250f); // swipe: right
        // Both changes are already written while the menu is still shown, before the game screen
        // reads them.
        assertEquals(3, ScreensTestHost.prefs("options").getInt("draw_count", 0));
        assertEquals(false, ScreensTestHost.prefs("options").getBoolean("is_left_layout_direction", true));

        // From the menu the navigation button leads back to the game screen.
        GameScreen game = (GameScreen) host.pressNavigation();
        host.click(game.newGameButton);
        // Three seconds of main-looper time let the new deal reach the table before the stock is
        // counted.
        host.idle(3000);
        int stock = game.solitaireView.getTable().stock.size();
        game.solitaireView.drawFromStock();
        host.idle(1000);
        // Draw three takes exactly three cards; e.g. a stock of 24 must drop to 21.
        assertEquals(stock - 3, game.solitaireView.getTable().stock.size());
        assertTrue(game.solitaireView.getTable().waste.size() >= 3);
    }

    @Test
    public void leavingTheMenuAfterLeavingCumulativeVegasAddsTheGameToTheTotalAndClearsIt() {
        ScreensTestHost.prefs("options").edit().putInt("scoring", ScoringMode.VEGAS_CUMULATIVE.id)
                .putInt("vegas_cumulative_score", 100).commit();
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        SavedGame saved = GameHelpers.loadSavedGame(host.activity);
        assertNotNull("the game in progress is saved as the menu opens", saved);
        // The saved game's score is what leaving cumulative Vegas must add to the stored total of
        // 100.
        int score = saved.play.getScore();

        MisaTroView scoring = menu.scoringSelector;
        // The right arrow moves from cumulative Vegas to timing, so timing must be the next label
        // after it.
        host.gesture(scoring, scoring.getWidth() - 15f, scoring.getWidth() - 15f);   // right arrow: timing
        assertEquals(ScoringMode.TIMING.id, ScreensTestHost.prefs("options").getInt("scoring", 0));
        assertNotNull("nothing is cleared while the menu is shown", GameHelpers.loadSavedGame(host.activity));

        host.pressNavigation();
        // E.g. a saved score of -52 leaves 48 in the total.
        assertEquals(100 + score, ScreensTestHost.prefs("options").getInt("vegas_cumulative_score", 0));
        // A different stock string shows that the saved game was cleared and a new one dealt.
        assertNotEquals(saved.play.table.stock.toString(), ((GameScreen) host.screen()).solitaireView.getTable().stock.toString());
    }

    @Test
    public void menuButtonsOpenAboutSettingsShopAndLeaderboard() {
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        host.click(menu.aboutButton);
        // The about button shows its result as a prompt on the activity's prompt stack rather than
        // as a new screen.
        Object prompt = ((ads.HostActivityBase) host.activity).getPromptStack().lastOrNull();
        assertTrue("about shows the info prompt", prompt instanceof app.prompts.InfoPrompt && ((app.prompts.InfoPrompt) prompt).view != null);
        // Navigation is pressed to leave the prompt before the menu's other buttons are tapped.
        host.pressNavigation();

        assertTrue(host.click(menu.settingsButton) instanceof SettingsScreen);
        // Each of these screens returns the very same menu instance, so the menu's button fields
        // stay usable.
        assertSame(menu, host.pressNavigation());
        assertTrue(host.click(menu.shopButton) instanceof ThemeStoreScreen);
        assertSame(menu, host.pressNavigation());
        assertTrue(host.click(menu.leaderboardButton) instanceof LeaderboardScreen);
    }

    @Test
    public void onlyAChangeToOrFromVegasDiscardsTheGameAndOnlyCumulativeVegasAddsToTheTotal() {
        ScreensTestHost.prefs("options").edit().putInt("scoring", ScoringMode.VEGAS.id).putInt("vegas_cumulative_score", 100).commit();
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        String first = GameHelpers.loadSavedGame(host.activity).play.table.stock.toString();
        // A tap 15 px from the left edge hits the left arrow.
        host.gesture(menu.scoringSelector, 15f, 15f);   // left arrow: Vegas to standard
        GameScreen game = (GameScreen) host.pressNavigation();
        // Plain Vegas adds nothing to the cumulative total, which stays at 100.
        assertEquals(100, ScreensTestHost.prefs("options").getInt("vegas_cumulative_score", 0));
        assertNotEquals("leaving Vegas discards the game", first, game.solitaireView.getTable().stock.toString());

        menu = (MenuScreen) host.pressNavigation();
        // The deal is captured again after the Vegas switch, so the second change is judged
        // against the game now in progress.
        String second = GameHelpers.loadSavedGame(host.activity).play.table.stock.toString();
        host.gesture(menu.scoringSelector, 15f, 15f);   // left arrow: standard to none
        game = (GameScreen) host.pressNavigation();
        assertEquals("the game goes on under the new mode", second, game.solitaireView.getTable().stock.toString());
    }
}
