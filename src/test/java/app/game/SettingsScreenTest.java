/*
 * Walks from the menu to the settings screen, flips a switch and drags two slider knobs, then
 * checks the values written to the "settings" preferences. It also checks that a game screen
 * opened afterwards reads those values. The drag helper confirms that the surrounding
 * StoppableScrollView stops scrolling while a knob is held and scrolls again once it is let go.
 */
package app.game;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.scrollview.StoppableScrollView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @After
    public void forgetDatabase() {
        ScreensTestHost.forgetDatabase();
    }

    /** Grabs the slider's knob at fromX, drags it to toX and lets go; returns whether the page could scroll while it was held. */
    private static boolean drag(ScreensTestHost host, View slider, StoppableScrollView scroll, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        // Sampled after the first move, while the finger is still down, because the enabled state
        // comes back on release.
        boolean scrollingWhileHeld = scroll.getScrollingEnabled();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, y, 0));
        // Half a second of looper time lets the release and the save settle before the scroll
        // state and the preferences are read.
        host.idle(500);
        assertTrue("scrolling is back once the knob is let go", scroll.getScrollingEnabled());
        return scrollingWhileHeld;
    }

    @Test
    public void settingsAreSavedToTheSettingsFileAndTheGameReadsThem() {
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        SettingsScreen settings = (SettingsScreen) host.click(menu.settingsButton);
        StoppableScrollView scroll = (StoppableScrollView) settings.findView(R.id.scroll_view);

        host.click(settings.separatedCardsSetting.findViewById(R.id.themeable_switch));
        assertTrue(ScreensTestHost.prefs("settings").getBoolean("are_cards_separated", false));

        View speed = settings.animationSpeedSetting.findViewById(R.id.slider);
        // The knob's centre travels from h/2 to w - h/2, a span of w - h; with w 1000 and h 100, a
        // knob at 500 is halfway along.
        float h = speed.getHeight(), w = speed.getWidth();
        // 100 % sits in the middle of 50..150; the knob goes to the right end.
        assertFalse("the page does not scroll while a knob is held", drag(host, speed, scroll, w / 2, w - h / 2));
        // The right end maps to the top of 50..150 %, which is stored as the factor 1.5.
        assertEquals(1.5f, ScreensTestHost.prefs("settings").getFloat("animation_speed", 0f), 0.001f);

        View hold = settings.holdActionSpeedSetting.findViewById(R.id.slider);
        // 100 sits a third into 50..200; the knob goes to the left end.
        assertFalse(drag(host, hold, scroll, h / 2 + (w - h) / 3, h / 2));
        // The left end is the bottom of 50..200 and is stored as a long.
        assertEquals(50L, ScreensTestHost.prefs("settings").getLong("hold_action_delay", 0L));

        // Two navigation presses are needed: settings back to the menu, then the menu to the game.
        host.pressNavigation();
        GameScreen game = (GameScreen) host.pressNavigation();
        assertEquals(1.5f, game.solitaireView.getAnimationSpeed(), 0.001f);
        // The game reads the separated-cards switch back as its card shadow flag.
        assertTrue(game.solitaireView.getCardShadow());
        assertEquals(50L, game.undoButton.getHoldActionDelay());
    }
}
