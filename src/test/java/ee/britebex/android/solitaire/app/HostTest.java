/*
 * Drives SolitaireHostActivity under Robolectric as a user would: taps in the middle of views,
 * back key presses and theme picks. After each action the paused main looper is advanced by hand
 * so transitions finish. Each test gets a fresh host from setup; afterwards, queued work is
 * cancelled and the process-wide database is closed and forgotten. Checks read the host's fields,
 * such as currentScreen, navigationStack and the prompt stack. They also look for analytics events
 * logged under the FirebaseAnalytics tag.
 */
package ee.britebex.android.solitaire.app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.game.GameScreen;
import app.game.LeaderboardScreen;
import app.game.MenuScreen;
import app.popup.PromptView;
import app.prompts.InfoPrompt;
import app.theme.Theme;
import app.ui.burgerback.BurgerBackView;
import app.util.InteropUtils;

import com.android.billingclient.api.BillingClient;
import app.util.GameHelpers;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.SolitaireHostActivity;
import ee.britebex.android.solitaire.data.DeckStoreTestKt;
import ee.britebex.android.view.burgerbackbutton.BurgerBackButton;
import ee.britebex.android.view.themeselector.ThemeSelector2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host activity and the screen/prompt framework, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    /**
     * The controller is kept so a test can recreate the activity, after which activity must be
     * read from it again.
     */
    private ActivityController<SolitaireHostActivity> controller;
    private SolitaireHostActivity activity;

    @Before
    public void start() {
        // WorkManager can be initialized only once per process, and an earlier test may already
        // have done it.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        // Clearing the log makes logged see only this test's events.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(SolitaireHostActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The deck store is cached per process and the next test's file system starts empty: the deck
     * worker a deal enqueued finishes first (at most a minute), then the store is forgotten.
     */
    @After
    public void forgetDatabase() throws Exception {
        // Cancelling first keeps queued work from starting on a database about to close. Threads
        // already running are waited for inside forgetDatabase.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        DeckStoreTestKt.forgetDatabase(InteropUtils.getDatabase(RuntimeEnvironment.getApplication()));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String event) {
        // Events are matched by prefix, so an event counts whatever follows its name in the
        // message.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full second of looper time lets the transition that back started finish before the
        // caller checks.
        idle(1000);
    }

    /** A finger down and up in the middle of the view (the themeable buttons click on touch). */
    private static void tap(View view) {
        tapAt(view, view.getWidth() / 2f);
    }

    private static void tapAt(View view, float x) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time, and y is always the view's middle; only x varies.
            // The idle after the gesture lets the click's transition finish.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x, view.getHeight() / 2f, 0));
            idle(50);
        }
        idle(1000);
    }

    /** Whether the navigation button shows the back arrow rather than the burger. */
    private boolean backArrow() {
        // The button's params hold a BurgerBackView, and its expanded flag is what shows the
        // arrow.
        return ((BurgerBackView) ((BurgerBackButton) button()).getParams()).expanded;
    }

    private View button() {
        return activity.findViewById(R.id.back_button);
    }

    @Test
    public void startShowsTheThemedGameAfterItsDelay() {
        FrameLayout container = activity.findViewById(R.id.activity_container);
        // Right after setup, the first screen is already attached but not yet active. One more
        // second of looper time brings it up.
        assertFalse(activity.currentScreen.isActive());
        assertTrue(container.getChildCount() > 0);
        idle(1000);
        GameScreen game = (GameScreen) activity.currentScreen;
        assertTrue(game.isActive());
        Theme theme = activity.getAppTheme();
        assertSame(theme, game.getTheme());
        // The theme's background colour goes to the game view, and its primary colour to the
        // container behind every screen.
        assertEquals(theme.backgroundColor, ((ColorDrawable) game.solitaireView.getBackground()).getColor());
        assertEquals(theme.primaryColor, ((ColorDrawable) container.getBackground()).getColor());
        ThemeSelector2 selector = activity.findViewById(R.id.theme_selector);
        assertEquals(View.VISIBLE, button().getVisibility());
        assertEquals(theme.name, selector.getActiveThemeName());
        assertSame(theme, selector.getTheme());
    }

    @Test
    public void burgerOpensTheMenuAndBackReturns() {
        idle(1000);
        // From the game, the burger opens the menu and turns into the arrow; back restores the
        // burger.
        tap(button());
        assertTrue(activity.currentScreen instanceof MenuScreen);
        assertTrue(backArrow());
        back();
        assertTrue(activity.currentScreen instanceof GameScreen);
        assertFalse(backArrow());
        // Two taps in a row open the menu and close it again with the arrow, ending on an active
        // game with the activity still running.
        tap(button());
        tap(button());
        assertTrue(activity.currentScreen instanceof GameScreen);
        assertTrue(activity.currentScreen.isActive());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void themePickIsAppliedSavedAndRestored() {
        idle(1000);
        ThemeSelector2 selector = activity.findViewById(R.id.theme_selector);
        // Picks the first theme unless it is the active one, in which case it picks the second, so
        // the pick always differs from the current theme.
        int index = selector.getThemeChoice().indexOf(selector.getActiveTheme()) == 0 ? 1 : 0;
        Theme picked = selector.getThemeChoice().get(index);
        selector.selectTheme(index);
        idle(100);
        assertSame(picked, activity.getAppTheme());
        assertSame(picked, activity.currentScreen.getTheme());
        assertSame(picked, ((BurgerBackButton) button()).getTheme());
        assertTrue(logged("theme_changed"));
        // The pick is saved by name in the theme_name preference, which a host created later reads
        // back.
        assertEquals(picked.name, activity.getSharedPreferences("theme_name", Context.MODE_PRIVATE).getString("theme_name", null));

        // A second host built in the same process starts from that preference and shows the picked
        // theme.
        SolitaireHostActivity next = Robolectric.buildActivity(SolitaireHostActivity.class).setup().get();
        idle(1000);
        assertEquals(picked.name, next.getAppTheme().name);
        assertEquals(picked.name, next.currentScreen.getTheme().name);
    }

    @Test
    public void menuTitleTakesTheThemeAndAPick() {
        idle(1000);
        tap(button());
        ee.britebex.android.view.text.TextView title = activity.findViewById(R.id.title);
        assertEquals(activity.getAppTheme().text, title.getCurrentTextColor());
        ThemeSelector2 selector = activity.findViewById(R.id.theme_selector);
        int index = 0;
        // Walks to the first theme whose text colour differs from the title's current one, so the
        // check below passes only if the title really changed.
        while (selector.getThemeChoice().get(index).text == title.getCurrentTextColor()) {
            index++;
        }
        selector.selectTheme(index);
        idle(100);
        assertEquals(selector.getThemeChoice().get(index).text, title.getCurrentTextColor());
    }

    @Test
    public void purchaseMadeAfterAStartIsOfferedOnTheNextStart() throws Exception {
        // The first start's store answer (nothing bought) comes before the purchase.
        idle(1000);
        // The real sleep gives the host's billing thread time to answer. The looper idles around
        // it deliver that answer on the main thread.
        Thread.sleep(200);
        idle(1000);
        try {
            AdsBillingTestHost.buy("amoled_themes");
            SolitaireHostActivity next = AdsBillingTestHost.start();
            AdsBillingTestHost.awaitPurchase(next, "amoled_themes");
            ThemeSelector2 selector = next.findViewById(R.id.theme_selector);
            // Themes are compared by name against the first of GameHelpers.amoledThemes for the
            // new host.
            assertTrue(selector.getThemeChoice().stream().anyMatch(t -> t.name.equals(GameHelpers.amoledThemes(next).get(0).name)));
        } finally {
            // Purchases are cleared even when an assertion fails, so later tests start unpaid.
            BillingClient.clearTestPurchases();
        }
    }

    @Test
    public void backOnTheRootClosesTheApp() {
        idle(1000);
        // On the game screen with nothing beneath it, back finishes the activity and logs
        // app_closed.
        back();
        assertTrue(activity.isFinishing());
        assertTrue(logged("app_closed"));
    }

    @Test
    public void confirmPromptShowsActsAndBackHidesIt() {
        idle(1000);
        GameScreen game = (GameScreen) activity.currentScreen;
        ViewGroup prompts = activity.findViewById(R.id.prompts_container);
        // The new game button asks for confirmation in a prompt. Back, the negative button and the
        // positive button each remove it, and the positive one is followed by a game_lost event.
        tap(game.newGameButton);
        assertEquals(1, prompts.getChildCount());
        back();
        assertEquals(0, prompts.getChildCount());
        assertFalse(activity.isFinishing());

        tap(game.newGameButton);
        tap(activity.findViewById(R.id.prompt_negative_button));
        assertEquals(0, prompts.getChildCount());

        tap(game.newGameButton);
        tap(activity.findViewById(R.id.prompt_positive_button));
        assertEquals(0, prompts.getChildCount());
        assertTrue(logged("game_lost"));
    }

    @Test
    public void infoPromptShowsTheVersionAndTheDeveloperLink() {
        idle(1000);
        tap(button());
        tap(activity.findViewById(R.id.about_button));
        InfoPrompt info = (InfoPrompt) activity.getPromptStack().last();
        // version is the host's version string, which the prompt's text must contain.
        assertTrue(info.versionText.getText().toString().contains(activity.version));
        tap(info.developerButton);
        assertTrue(logged("more_games_clicked"));
        // The developer button starts another activity, which Robolectric records instead of
        // launching.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        tap(info.closeButton);
        // Closing the prompt drops its view.
        assertNull(info.view);
    }

    @Test
    public void recreateRestoresTheScreenStack() {
        idle(1000);
        tap(button());
        tap(activity.findViewById(R.id.leaderboard_button));
        LeaderboardScreen board = (LeaderboardScreen) activity.currentScreen;
        // A tap 15 pixels from the selector's left edge picks a draw count other than 3, which
        // gives the restored screen a value to keep.
        tapAt(board.drawCountSelector, 15f);
        int drawCount = board.drawCount;
        assertNotEquals(3, drawCount);
        // recreate destroys the host and builds a new one from its saved state, so the old
        // activity and screen objects are no longer shown.
        controller.recreate();
        activity = controller.get();
        idle(1000);
        LeaderboardScreen restored = (LeaderboardScreen) activity.currentScreen;
        assertNotSame(board, restored);
        assertTrue(restored.isActive());
        assertEquals(drawCount, restored.drawCount);
        assertEquals(board.scoringMode, restored.scoringMode);
        // Below the leaderboard lie the game and the menu, so two backs lead through the menu down
        // to an active game.
        assertEquals(2, activity.navigationStack.size());
        back();
        assertTrue(activity.currentScreen instanceof MenuScreen);
        back();
        assertTrue(activity.currentScreen instanceof GameScreen);
        assertTrue(activity.currentScreen.isActive());
    }

    @Test
    public void themePickReachesAnOpenPromptAndTheScreenBelowOnReturn() {
        idle(1000);
        Theme before = activity.getAppTheme();
        tap(button());
        tap(activity.findViewById(R.id.about_button));
        PromptView info = activity.getPromptStack().last();
        ThemeSelector2 selector = activity.findViewById(R.id.theme_selector);
        int index = selector.getThemeChoice().indexOf(selector.getActiveTheme()) == 0 ? 1 : 0;
        Theme picked = selector.getThemeChoice().get(index);
        selector.selectTheme(index);
        idle(100);
        // The open prompt and the menu beneath it take the pick at once. The game further down the
        // stack keeps its old theme until it is shown again.
        assertSame(picked, info.getTheme());
        assertSame(picked, activity.currentScreen.getTheme());
        assertSame(before, activity.navigationStack.peek().getTheme());
        back();
        // The first back closes the prompt, and the second leaves the menu for the game, which
        // then carries the picked theme.
        back();
        assertTrue(activity.currentScreen instanceof GameScreen);
        assertSame(picked, activity.currentScreen.getTheme());
    }
}
