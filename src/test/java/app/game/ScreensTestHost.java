/*
 * Builds SolitaireHostActivity under Robolectric and acts as a player would. Taps, swipes and the
 * navigation button are sent as MotionEvents, and after each one the paused main looper is
 * advanced so posted work and animations land. The constructor sets the screen qualifiers, starts
 * the activity and waits until the first deal is saved; tests then read each result through
 * screen(), which returns the activity's current screen. Static helpers reach the preference files
 * and the database: forgetDatabase must run after each test that opened a game screen, and insert
 * adds finished-game rows.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.shop.BaseScreen;
import app.util.GameHelpers;
import app.util.InteropUtils;
import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.SolitaireHostActivity;
import ee.britebex.android.solitaire.data.DeckStoreTestKt;
import ee.britebex.android.solitaire.data.FinishedGame;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the host as the manifest names it and walks its screens as a player would. */
final class ScreensTestHost {
    /**
     * Kept so the activity can be recreated; activity is refreshed from it after each recreate,
     * because recreating builds a new instance.
     */
    final ActivityController<SolitaireHostActivity> controller;
    SolitaireHostActivity activity;

    ScreensTestHost() {
        // WorkManager.initialize throws if WorkManager is already set up, so the call runs only
        // when it is not.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        // A phone's screen: 1080 x 1920 px.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        // The qualifiers are set before the activity is built so its first layout uses that size;
        // setup() brings the activity up to resumed and visible.
        controller = Robolectric.buildActivity(SolitaireHostActivity.class).setup();
        activity = controller.get();
        // One second of looper time runs first; the wait loop below then gives up after at most
        // ten settle rounds, about 20 s of looper time, even if nothing is saved.
        idle(1000);
        // The first deal comes from the deck store on a worker thread; once on the table it is saved.
        for (int i = 0; i < 10 && GameHelpers.loadSavedGame(activity) == null; i++) settle();
    }

    /** The activity is destroyed and built anew from its saved state, as after a rotation. */
    BaseScreen recreate() {
        controller.recreate();
        activity = controller.get();
        idle(1000);
        settle();
        return screen();
    }

    static void idle(long millis) {
        // Robolectric's paused looper runs only the tasks due within the given span of its clock,
        // so delayed posts and animations need this call to advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads finish and their posted results land. */
    void settle() {
        // Twenty rounds of 100 ms looper time and 20 ms real sleep give 2 s on the looper clock;
        // the sleeps give worker threads real time to post back.
        for (int i = 0; i < 20; i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked so callers need not declare it.
                throw new RuntimeException(e);
            }
        }
    }

    BaseScreen screen() {
        return activity.currentScreen;
    }

    /** A tap in the middle of the view (the app's buttons take taps, not performClick): the screen it leads to. */
    BaseScreen click(View view) {
        tap(view, 0.5f);
        return screen();
    }

    /** The burger / back button at the top left. */
    BaseScreen pressNavigation() {
        return click(activity.navigationButton);
    }

    /** A touch gesture on the view, at the given x positions (view coordinates), in the middle of its height. */
    void gesture(View view, float... xs) {
        // Every event shares one down time, and event times step by 20 ms; with one x only a down
        // is sent, and with two, a down and an up.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, xs[i], y, 0));
        }
        idle(500);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A tap in the middle of the view with that id. */
    void click(int id) {
        tap(activity.findViewById(id), 0.5f);
    }

    /** A tap at a fraction of the view's width: 0.5 is its middle, 0.95 a selector's right arrow. */
    void tap(View view, float atWidth) {
        long down = SystemClock.uptimeMillis();
        // E.g. a 1080 px wide view tapped at 0.97 is touched at about 1048 px.
        float x = view.getWidth() * atWidth;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        // The up uses the clock after the 50 ms idle, so the press lasts the 50 ms the looper
        // moved on.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Each tap ends with settle so any screen change has landed before screen() is read.
        settle();
    }

    /** Burger → menu. */
    MenuScreen openMenu() {
        click(R.id.back_button);
        return (MenuScreen) screen();
    }

    LeaderboardScreen openLeaderboard() {
        openMenu();
        click(R.id.leaderboard_button);
        return (LeaderboardScreen) screen();
    }

    /** A tap on a selector's right arrow: its next label. */
    void tapNext(View selector) {
        tap(selector, 0.97f);
    }

    /** The game screen opens the process's database: it is closed and dropped after each test. */
    static void forgetDatabase() {
        DeckStoreTestKt.forgetDatabase(InteropUtils.getDatabase(RuntimeEnvironment.getApplication()));
    }

    static long insert(long duration, int standardScore, Integer vegasScore, boolean finished, int drawCount) {
        // The row has id 0 and the current time as its time stamp; the method returns what the
        // DAO's insert returns.
        return InteropUtils.getDatabase(RuntimeEnvironment.getApplication()).getFinishedGameStatsDao().insert(
            new FinishedGame(0, System.currentTimeMillis(), duration, standardScore, vegasScore, finished, drawCount));
    }
}
