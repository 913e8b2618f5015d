package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.HostActivityBase;
import app.shop.BaseScreen;
import app.util.InteropUtils;
import ee.britebex.android.solitaire.data.DeckStoreTestKt;
import ee.britebex.android.solitaire.SolitaireHostActivity;

import static org.robolectric.Shadows.shadowOf;

/** Starts the host as the manifest names it and walks its screens as a player does. */
final class MenuHost {
    final ActivityController<SolitaireHostActivity> controller;
    SolitaireHostActivity activity;

    MenuHost() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        // A phone's screen: 1080 x 1920 px.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        controller = Robolectric.buildActivity(SolitaireHostActivity.class).setup();
        activity = controller.get();
        idle(1000);
    }

    /** The activity is built anew from its saved state, as after a rotation. */
    BaseScreen recreate() {
        controller.recreate();
        activity = controller.get();
        idle(1500);
        return screen();
    }

    /** The database the app keeps for the process is closed and forgotten, so later tests open their own. */
    static void forgetDatabase() {
        DeckStoreTestKt.forgetDatabase(InteropUtils.Companion.getDatabase(RuntimeEnvironment.getApplication()));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    BaseScreen screen() {
        return ((HostActivityBase) activity).currentScreen;
    }

    /** The burger / back button at the top left. */
    BaseScreen pressNavigation() {
        return click(((HostActivityBase) activity).navigationButton);
    }

    /** A tap in the middle of the view (the app's buttons take taps, not performClick). */
    BaseScreen click(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
        return screen();
    }

    /** A touch gesture on the view, at the given x positions (view coordinates), in the middle of its height. */
    void gesture(View view, float... xs) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, xs[i], y, 0));
        }
        idle(500);
    }
}
