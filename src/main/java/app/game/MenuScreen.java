/*
 * Builds the options menu: three selectors for draw count, layout direction and scoring, and four
 * buttons, all themed together. bindViews reads the stored options to set each selector's starting
 * position, then attaches a change handler to each selector and one shared ScreenHolder for their
 * interaction events. The scoring mode seen at construction is kept, so that onClose can drop the
 * saved game when a change of mode calls for it. The static scoringModes list fixes the order of
 * the scoring labels, and selector positions are indexes into that list.
 */
package app.game;

import android.app.Activity;

import app.util.GameHelpers;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.ui.titledlayout.TitledLayout;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.misatro.MisaTroView;

import app.theme.Theme;
import app.theme.Themeable;

import kotlin.Pair;

import app.display.ScreenAction;


import ee.britebex.android.solitaire.data.SavedGame;
import scoring.ScoringMode;

import app.solitaire.SolitaireBaseArgs;
import app.solitaire.SolitaireBaseScreen;

import kotlin.jvm.internal.Intrinsics;
import app.util.GameOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The menu screen.
 * */
public final class MenuScreen extends SolitaireBaseScreen {

    @Override
    public final int layoutResId() {
        return this.layoutId;
    }

    /**
     * Selector positions for scoring are positions in this list. Reordering it changes which mode
     * each label stands for and which index is selected at start.
     */
    public static final List scoringModes;

    /**
     * Scoring mode as it was when the screen was built. onClose, as the menu is left, compares the
     * current mode against it to decide whether the saved game has to go.
     */
    public final ScoringMode initialScoring;

    /**
     * This and the view fields below are set by bindViews and are null until it runs. Each use
     * checks the field and throws an uninitialized-property error if bindViews has not run.
     */
    public TitledLayout titledLayout;

    public MisaTroView drawCountSelector;

    public MisaTroView layoutDirectionSelector;

    public MisaTroView scoringSelector;

    public ThemeableButton settingsButton;

    public ThemeableButton shopButton;

    public ThemeableButton leaderboardButton;

    public ThemeableButton aboutButton;

    /**
     * One listener instance is shared by all three selectors for their interaction events.
     */
    public final ScreenHolder selectionListener;

    public final int layoutId;

    public MenuScreen(SolitaireBaseArgs args, Theme theme) {
        super(args, theme);
        // Captured in the constructor, before the user can change anything, so it holds the mode
        // the menu was opened with.
        this.initialScoring = this.currentScoring();
        this.selectionListener = new ScreenHolder(this);
        this.layoutId = R.layout.menu;
    }

    @Override
    public final void onClose() {
        ScoringMode newScoring = this.currentScoring();
        Activity activity;
        // Changing to or from a mode that resets the saved game discards it;
        // a cumulative Vegas game first adds its score to the running total.
        if (newScoring != this.initialScoring
                && (newScoring.resetsSavedGame() || this.initialScoring.resetsSavedGame())) {
            // The saved play's score is banked only when leaving cumulative Vegas and only if a
            // saved game exists. For example, a stored total of 100 and a saved score of 30 become
            // 130.
            if (this.initialScoring == ScoringMode.VEGAS_CUMULATIVE) {
                activity = this.activity;
                SavedGame savedGame = GameHelpers.loadSavedGame(activity);
                if (savedGame != null) {
                    int score = savedGame.play.getScore();
                    Intrinsics.checkNotNull(activity, "<this>");
                    GameOptions.setVegasCumulativeScore(activity,
                            GameOptions.getPreferences(activity).getInt("vegas_cumulative_score", 0) + score);
                }
            }
            Intrinsics.checkNotNull(this.activity, "<this>");
            activity = this.activity;
            GameHelpers.saveGame(activity, null);
        }

        // The base close runs last, after the saved game has been dealt with.
        super.onClose();
    }

    @Override
    public final void bindViews() {
        this.titledLayout = (TitledLayout)this.findView(R.id.titled_layout);
        this.drawCountSelector = (MisaTroView)this.findView(R.id.draw_count_selector);
        this.layoutDirectionSelector = (MisaTroView)this.findView(R.id.layout_direction_selector);
        this.scoringSelector = (MisaTroView)this.findView(R.id.scoring_selector);
        this.settingsButton = (ThemeableButton)this.findView(R.id.settings_button);
        this.shopButton = (ThemeableButton)this.findView(R.id.shop_button);
        this.leaderboardButton = (ThemeableButton)this.findView(R.id.leaderboard_button);
        this.aboutButton = (ThemeableButton)this.findView(R.id.about_button);
        // Each pair maps a draw count to its label. The int is compared with the stored
        // draw_count, and the label is what the selector shows.
        Pair[] drawOptions = new Pair[]{new Pair(1, this.getString(R.string.draw_one)), new Pair(3, this.getString(R.string.draw_three))};
        Activity activity = this.activity;
        Intrinsics.checkNotNull(activity, "<this>");
        // When no draw_count is stored, the default is three.
        int drawCount = GameOptions.getPreferences(activity).getInt("draw_count", 3);

        // Index of the option matching the stored draw count, first one if none does.
        int selectedIndex = 0;
        while (true) {
            if (selectedIndex >= drawOptions.length) {
                selectedIndex = -1;
                break;
            }

            if (((Number)drawOptions[selectedIndex].getFirst()).intValue() == drawCount) {
                break;
            }

            ++selectedIndex;
        }

        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        // Labels follow the order of the pairs, so selector index i stands for drawOptions[i]. For
        // example, a stored count of 1 selects index 0.
        ArrayList<String> drawLabels = new ArrayList<>(drawOptions.length);

        for (int i = 0; i < drawOptions.length; ++i) {
            drawLabels.add((String)drawOptions[i].getSecond());
        }

        MisaTroView selector = this.drawCountSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawCountSelector");
        }

        selector.setLabels(drawLabels);
        selector.setSelection(selectedIndex);
        // The handler with code 3 receives the same pair array that defines the index order here.
        selector.setOnSelectionChanged(new CallbackAction(drawOptions, 3, this));
        selector.setInteractionListener(this.selectionListener);
        selector = this.layoutDirectionSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutDirectionSelector");
        }

        String leftLabel = this.getString(R.string.layout_direction_left);
        String rightLabel = this.getString(R.string.layout_direction_right);
        selector.setLabels(InteropUtils.listOf(new String[]{leftLabel, rightLabel}));
        Intrinsics.checkNotNull(activity, "<this>");
        // Index 0 is the left label. A stored true selects 0, and the default false selects the
        // right label at index 1.
        selector.setSelection(GameOptions.getPreferences(activity).getBoolean("is_left_layout_direction", false) ? 0 : 1);
        selector.setOnSelectionChanged(new PreferenceChangeHandler(this, 0));
        selector.setInteractionListener(this.selectionListener);
        // Labels are looked up in scoringModes order, and a mode with no label in the map is
        // skipped. The label positions match scoringModes indexes only when every mode has a
        // label.
        Map scoringLabels = InteropUtils.scoringModes(activity);
        ArrayList<String> scoringLabelList = new ArrayList<>();

        for (ScoringMode mode : (Iterable<ScoringMode>)scoringModes) {
            String label = (String)scoringLabels.get(mode);
            if (label != null) {
                scoringLabelList.add(label);
            }
        }

        selector = this.scoringSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoringSelector");
        }

        selector.setLabels(scoringLabelList);
        // The selection is the current mode's position in scoringModes; indexOf gives -1 when the
        // mode is not in the list.
        selector.setSelection(scoringModes.indexOf(this.currentScoring()));
        selector.setOnSelectionChanged(new PreferenceChangeHandler(this, 1));
        selector.setInteractionListener(this.selectionListener);
        ThemeableButton button = this.settingsButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
        }

        // The buttons get MenuClickListener codes 0 to 3 in this order: settings, shop,
        // leaderboard, about.
        button.setOnClickListener(new MenuClickListener(this, 0));
        button = this.shopButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shop");
        }

        button.setOnClickListener(new MenuClickListener(this, 1));
        button = this.leaderboardButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leaderboard");
        }

        button.setOnClickListener(new MenuClickListener(this, 2));
        button = this.aboutButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("about");
        }

        button.setOnClickListener(new MenuClickListener(this, 3));
        // All eight views are themed in one call after their listeners are attached. The array
        // size must match the number of slots filled below.
        Themeable[] themeables = new Themeable[8];
        TitledLayout layout = this.titledLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
        }

        themeables[0] = layout;
        selector = this.drawCountSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawCountSelector");
        }

        themeables[1] = selector;
        selector = this.layoutDirectionSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutDirectionSelector");
        }

        themeables[2] = selector;
        selector = this.scoringSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoringSelector");
        }

        themeables[3] = selector;
        button = this.settingsButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
        }

        themeables[4] = button;
        button = this.shopButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shop");
        }

        themeables[5] = button;
        button = this.leaderboardButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leaderboard");
        }

        themeables[6] = button;
        button = this.aboutButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("about");
        }

        themeables[7] = button;
        this.applyThemes(themeables);
    }

    static {
        // This order is both the display order of the scoring labels and the index space that
        // scoringSelector uses.
        scoringModes = InteropUtils.listOf(new ScoringMode[]{ScoringMode.NONE, ScoringMode.STANDARD, ScoringMode.VEGAS, ScoringMode.VEGAS_CUMULATIVE, ScoringMode.TIMING});
    }
}
