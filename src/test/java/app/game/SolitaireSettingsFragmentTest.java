/*
 * Opens the layout editor from the settings screen and checks four things: its sliders change the
 * card preview at once, cancel writes nothing, apply writes the chosen card width and tableau
 * offset to the "settings" preferences, and a choice not yet applied survives an activity
 * recreate. The slide helper grabs the knob where its current value puts it and moves it to a
 * fraction of the slider's travel. This lets tests state targets as 0..1 rather than as pixels.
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
import ee.britebex.android.view.slider.Slider;
import scoring.ScoringMode;
import app.prompts.SettingsPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SolitaireSettingsFragmentTest {

    @After
    public void forgetDatabase() {
        ScreensTestHost.forgetDatabase();
    }

    /** Drags the slider's knob from where it is to the given position (0..1). */
    private static void slide(ScreensTestHost host, Slider slider, float to) {
        float h = slider.getHeight(), w = slider.getWidth();
        // The knob centre sits on a track of length w - h that starts at h/2; with w 600, h 60 and
        // value 0.5 it is at 30 + 270 = 300.
        float from = h / 2 + slider.getValue() * (w - h);
        long down = SystemClock.uptimeMillis();
        // The down lands on the knob itself, so the slider treats the motion as a drag of the
        // knob.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, h / 2, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, h / 2 + to * (w - h), h / 2, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, h / 2 + to * (w - h), h / 2, 0));
        // Half a second of looper time lets the preview lay out again before its sizes are read.
        host.idle(500);
    }

    private static SolitaireSettingsFragment open(ScreensTestHost host, SettingsScreen settings) {
        // Tapping the layout setting's button makes the editor the host's current screen, which
        // the click returns.
        SolitaireSettingsFragment layout = (SolitaireSettingsFragment) host.click(settings.layoutSetting.findViewById(R.id.button));
        // An extra second lets the preview deal and lay out its cards before the test measures
        // them.
        host.idle(1000);
        return layout;
    }

    @Test
    public void layoutSettingsPreviewLiveApplySavesBothOrientationsCancelSavesNothing() {
        // Standard scoring is stored so the preview shows its score view.
        ScreensTestHost.prefs("options").edit().putInt("scoring", ScoringMode.STANDARD.id).commit();
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        SettingsScreen settings = (SettingsScreen) host.click(menu.settingsButton);

        SolitaireSettingsFragment layout = open(host, settings);
        assertEquals(View.VISIBLE, layout.scoreView.getVisibility());
        assertEquals("20", layout.scoreView.getText().toString());
        SettingsPrompt panel = layout.settingsPanel;
        float width = layout.solitaireView.getCardWidthPx();
        // Position 0 is the slider's narrowest end.
        slide(host, panel.widthSlider, 0f);
        assertTrue("the preview's cards get narrower as the slider moves", layout.solitaireView.getCardWidthPx() < width);
        host.click(panel.cancelButton);
        host.idle(1000);
        assertTrue(host.screen() instanceof SettingsScreen);
        // The portrait width key must be absent altogether, not just unchanged.
        assertFalse("cancel saves nothing", ScreensTestHost.prefs("settings").contains("card_width_dp_portrait"));

        layout = open(host, settings);
        panel = layout.settingsPanel;
        slide(host, panel.widthSlider, 0.2f);
        float widthDp = layout.solitaireView.getPreferredCardWidthDp();
        float y = layout.solitaireView.getTableauStartYPx();
        slide(host, panel.verticalPositionSlider, 0.9f);
        // The third argument is a tolerance: the tableau must move by more than half a pixel.
        assertNotEquals(y, layout.solitaireView.getTableauStartYPx(), 0.5f);
        // The preferred width and bias are read from the preview after both slides, and apply must
        // store these same values.
        float bias = layout.solitaireView.getPreferredTableauStartYBias();
        host.click(panel.applyButton);
        host.idle(2000);
        assertTrue(host.screen() instanceof SettingsScreen);
        assertEquals(widthDp, ScreensTestHost.prefs("settings").getFloat("card_width_dp_portrait", 0f), 0.01f);
        assertEquals(bias, ScreensTestHost.prefs("settings").getFloat("tableau_start_y_bias_portrait", 0f), 0.001f);
        // Apply writes the landscape width as well, although only the portrait sliders were moved;
        // the expected value is fixed.
        assertEquals(76f, ScreensTestHost.prefs("settings").getFloat("card_width_dp_landscape", 0f), 0.01f);

        host.pressNavigation();
        GameScreen game = (GameScreen) host.pressNavigation();
        assertEquals(widthDp, game.solitaireView.getPreferredCardWidthDp(), 0.01f);
        assertEquals(bias, game.solitaireView.getPreferredTableauStartYBias(), 0.001f);
    }

    @Test
    public void sizesBeingChosenOutliveARebuildOfTheHost() {
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = (MenuScreen) host.pressNavigation();
        SettingsScreen settings = (SettingsScreen) host.click(menu.settingsButton);
        SolitaireSettingsFragment layout = open(host, settings);
        slide(host, layout.settingsPanel.widthSlider, 0.2f);
        float widthDp = layout.solitaireView.getPreferredCardWidthDp();

        // recreate returns the current screen, which must again be the editor, now a new instance
        // built from saved state.
        layout = (SolitaireSettingsFragment) host.recreate();
        host.idle(1000);
        // The width chosen before the rebuild is still in the new preview, though it has not been
        // saved yet.
        assertEquals(widthDp, layout.solitaireView.getPreferredCardWidthDp(), 0.01f);
        host.click(layout.settingsPanel.applyButton);
        host.idle(2000);
        assertTrue(host.screen() instanceof SettingsScreen);
        // Apply after the rebuild stores the carried-over width.
        assertEquals(widthDp, ScreensTestHost.prefs("settings").getFloat("card_width_dp_portrait", 0f), 0.01f);
    }
}
