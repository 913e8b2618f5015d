/*
 * Shows a non-interactive solitaire preview on which the user adjusts card width and tableau
 * vertical position, with separate values for landscape and portrait. The constructor loads both
 * orientations from the settings preferences. bindViews attaches the views and sets up the preview
 * from the active orientation, and onSetup then opens the settings panel after a delay. Slider
 * callbacks change sizeSettings and the view directly. saveSizeSettings writes the values back to
 * preferences, and saveState copies them into a Bundle.
 */
package app.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.process.SessionsParser;
import app.solitaire.SolitaireBaseArgs;
import app.solitaire.SolitaireBaseScreen;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.text.TextView;

import kotlin.jvm.internal.Intrinsics;
import display.ScreenOrientation;
import board.Layout;
import display.DensityUtil;
import calvenex.CalvenexPlay;
import app.prompts.SettingsPrompt;
import scoring.ScoringMode;
import sizing.OrientationSize;
import sizing.SizeSettings;
import app.theme.Theme;
import app.theme.Themeable;

final public class SolitaireSettingsFragment extends SolitaireBaseScreen {
    /**
     * The single in-memory copy of both orientations' sizes, shared with the slider listeners and
     * the save callback.
     */
    public final SizeSettings sizeSettings = new SizeSettings();

    public ConstraintLayout scoreContainer;
    public TextView scoreView;
    public SolitaireView solitaireView;
    public ThemeableButton undoButton;
    public ThemeableButton newGameButton;
    /**
     * Non-null only while the settings panel is showing; SettingsCallback sets and clears it.
     */
    public SettingsPrompt settingsPanel;
    public final int layoutId = R.layout.solitaire_settings;
    /**
     * Initialised to 10 but always overwritten by the constructor.
     */
    public long animationDelayMs = 10;

    public SolitaireSettingsFragment(SolitaireBaseArgs args, Theme theme) {
        super(args, theme);

        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(theme, "theme");
        OrientationSize landscapeSettings = this.sizeSettings.landscape;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        SharedPreferences prefs = DensityUtil.getSettingsPreferences(activity);
        String key = DensityUtil.orientationKey("card_width_dp", true);
        Intrinsics.checkNotNullParameter(key, "key");
        // A stored value is used only when the key is present, so a missing key can be told apart
        // from a stored 0.
        Float cardWidth = prefs.contains(key) ? (Float) prefs.getFloat(key, 0.0F) : null;
        // A missing landscape width falls back to 76 dp, while a missing bias below stays null.
        landscapeSettings.cardWidthDp = cardWidth != null ? cardWidth.floatValue() : 76.0F;
        prefs = DensityUtil.getSettingsPreferences(activity);
        key = DensityUtil.orientationKey("tableau_start_y_bias", true);
        Intrinsics.checkNotNullParameter(key, "key");
        Float yBias = prefs.contains(key) ? (Float) prefs.getFloat(key, 0.0F) : null;
        // A null bias is passed to the view as is, and saveSizeSettings removes the key again in
        // that case.
        landscapeSettings.tableauStartYBias = yBias;
        OrientationSize portraitSettings = this.sizeSettings.portrait;
        SharedPreferences portraitPrefs = DensityUtil.getSettingsPreferences(activity);
        String portraitKey = DensityUtil.orientationKey("card_width_dp", false);
        Intrinsics.checkNotNullParameter(portraitKey, "key");
        Float portraitCardWidth = portraitPrefs.contains(portraitKey) ? (Float) portraitPrefs.getFloat(portraitKey, 0.0F) : null;
        portraitSettings.cardWidthDp = portraitCardWidth != null ? portraitCardWidth.floatValue() : 76.0F;
        portraitPrefs = DensityUtil.getSettingsPreferences(activity);
        portraitKey = DensityUtil.orientationKey("tableau_start_y_bias", false);
        Intrinsics.checkNotNullParameter(portraitKey, "key");
        yBias = portraitPrefs.contains(portraitKey) ? (Float) portraitPrefs.getFloat(portraitKey, 0.0F) : null;
        portraitSettings.tableauStartYBias = yBias;
        // onSetup waits this long before showing the settings panel.
        animationDelayMs = 100L;
    }

    @Override
    public final int layoutResId() {
        return this.layoutId;
    }

    /**
     * Chosen from the activity's current orientation on every call, so after a rotation the other
     * set is returned.
     */
    public final OrientationSize getActiveSizeSettings() {
        return ScreenOrientation.isLandscape(this.activity) ? this.sizeSettings.landscape : this.sizeSettings.portrait;
    }

    /**
     * Writes each value under its orientation key. A null value removes the key, so defaults apply
     * the next time the screen is built. Width and bias are committed in two separate editor
     * batches.
     */
    public final void saveSizeSettings(OrientationSize orientationSettings, boolean isLandscape) {
        Float cardWidth = orientationSettings.cardWidthDp;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        String key = DensityUtil.orientationKey("card_width_dp", isLandscape);
        SharedPreferences.Editor editor = DensityUtil.getSettingsPreferences(activity).edit();
        if (cardWidth == null) {
            editor.remove(key);
        } else {
            editor.putFloat(key, cardWidth);
        }

        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
        Float yBias = orientationSettings.tableauStartYBias;
        key = DensityUtil.orientationKey("tableau_start_y_bias", isLandscape);
        editor = DensityUtil.getSettingsPreferences(activity).edit();
        if (yBias == null) {
            editor.remove(key);
        } else {
            editor.putFloat(key, yBias);
        }

        editor.apply();
    }

    /**
     * Returns the tableau's current start as a fraction of the view's range: min 100, max 300 and
     * current 150 px give 0.25. Each call throws if solitaireView has not been bound yet.
     */
    public final float getTableauStartYFraction() {
        SolitaireView solitaireView = this.solitaireView;
        if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
        }

        float minPx = solitaireView.getMinTableauStartYPx();
        SolitaireView view = this.solitaireView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
        }

        float maxPx = view.getMaxTableauStartYPx();
        view = this.solitaireView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
        }

        return (view.getTableauStartYPx() - minPx) / (maxPx - minPx);
    }

    @Override
    public final void onSetup() {
        // Delayed by animationDelayMs (100 ms) so the views are laid out before case 2 reads their
        // sizes.
        SettingsCallback showSettings = new SettingsCallback(this, 2);
        DensityUtil.postDelayed(this.animationDelayMs, showSettings);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        SizeSettings sizes = this.sizeSettings;
        OrientationSize orientationSize = sizes.landscape;
        Float cardWidth = orientationSize.cardWidthDp;
        if (cardWidth != null) {
            bundle.putFloat("card_width_landscape", cardWidth.floatValue());
        }

        Float yBias = orientationSize.tableauStartYBias;
        if (yBias != null) {
            bundle.putFloat("vertical_position_landscape", yBias.floatValue());
        }

        orientationSize = sizes.portrait;
        cardWidth = orientationSize.cardWidthDp;
        if (cardWidth != null) {
            bundle.putFloat("card_width_portrait", cardWidth.floatValue());
        }

        yBias = orientationSize.tableauStartYBias;
        if (yBias != null) {
            bundle.putFloat("vertical_position_portrait", yBias.floatValue());
        }

        return bundle;
    }

    @Override
    public final void bindViews() {
        // bindViews must run before any method here that reads solitaireView, or those accessors
        // throw.
        this.scoreContainer = (ConstraintLayout) this.findView(R.id.score_container);
        this.scoreView = (TextView) this.findView(R.id.score_view);
        this.solitaireView = (SolitaireView) this.findView(R.id.solitaire_view);
        this.newGameButton = (ThemeableButton) this.findView(R.id.new_game_button);
        this.undoButton = (ThemeableButton) this.findView(R.id.undo_button);
        ThemeableButton redoButton = (ThemeableButton) this.findView(R.id.redo_button);
        // All five views are themed together; the redo button is not kept in a field.
        Themeable[] themeables = new Themeable[5];
        TextView scoreText = this.scoreView;
        if (scoreText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreView");
            throw null;
        }

        themeables[0] = scoreText;
        SolitaireView view = this.solitaireView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
        }

        themeables[1] = view;
        ThemeableButton newGame = this.newGameButton;
        if (newGame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newGameButton");
            throw null;
        }

        themeables[2] = newGame;
        ThemeableButton undo = this.undoButton;
        if (undo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("undoButton");
            throw null;
        }

        themeables[3] = undo;
        themeables[4] = redoButton;
        this.registerThemeables(themeables);
        // If the preview table cannot be parsed, the view is left without a play and without any
        // size preferences applied.
        Layout layout = SessionsParser.parseLayout(this.getString(R.string.theme_preview_table));
        if (layout != null) {
            OrientationSize activeSize = this.getActiveSizeSettings();
            SolitaireView preview = this.solitaireView;
            if (preview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                throw null;
            }

            // The preview is display-only, and the active orientation's saved size and position
            // are applied before the play is set.
            preview.setInteractionEnabled(false);
            preview.setPreferredTableauStartYBias(activeSize.tableauStartYBias);
            preview.setPreferredCardWidthDp(activeSize.cardWidthDp);
            preview.setPlay(new CalvenexPlay(layout));
            // The score area is shown only when a scoring mode is active, and it displays the
            // fixed sample score "20".
            if (this.currentScoring() != ScoringMode.NONE) {
                View container = this.scoreContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scoreContainer");
                    throw null;
                }

                container.setVisibility(View.VISIBLE);
                container = this.scoreView;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scoreView");
                    throw null;
                }

                container.setVisibility(View.VISIBLE);
                TextView score = this.scoreView;
                if (score == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scoreView");
                    throw null;
                }

                score.setText("20");
            }
        }

    }
}
