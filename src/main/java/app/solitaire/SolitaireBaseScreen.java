/*
 * Base for solitaire screens: it works out the active scoring mode from remote config and the
 * saved preference, and opens the theme store while reporting the navigation.
 */
package app.solitaire;

import app.tracking.ScreenTracker;

import android.app.Activity;
import android.os.Bundle;

import ads.HostActivityBase;

import common.Constants;
import app.util.GameOptions;

import config.ConfigHolder;

import app.shop.BaseScreen;

import app.game.ThemeStoreScreen;

import app.theme.Theme;

import java.util.LinkedHashMap;
import java.util.Map;

import scoring.ScoringMode;

public abstract class SolitaireBaseScreen extends BaseScreen {
    /**
     * Kept as SolitaireBaseArgs so subclasses reach the database without a cast.
     */
    public final SolitaireBaseArgs solitaireArgs;

    public SolitaireBaseScreen(SolitaireBaseArgs args, Theme theme) {
        super(args, theme);
        solitaireArgs = args;
    }

    public final ScoringMode currentScoring() {
        // Reads the defaults table; the value itself is unused.
        Map defaults = Constants.VALUES;
        ConfigHolder configHolder = this.configHolder;
        // The config default is read as a long and narrowed to int; an id with no entry in BY_ID
        // falls back to NONE.
        int defaultId = (int) configHolder.getLong("default_scoring_id");
        LinkedHashMap byId = ScoringMode.BY_ID;
        ScoringMode scoringMode = (ScoringMode) byId.get(defaultId);
        if (scoringMode == null) {
            scoringMode = ScoringMode.NONE;
        }
        Activity activity = this.activity;
        // The saved "scoring" preference wins. When it is absent, the config default's id is used,
        // and an unknown saved id also falls back to the config mode. With no preference and an
        // unknown config id the result is NONE.
        ScoringMode savedMode = (ScoringMode) byId.get(GameOptions.getPreferences(activity).getInt("scoring", scoringMode.id));
        return savedMode != null ? savedMode : scoringMode;
    }

    /**
     * Navigates to the theme store, logs the navigation event, then records the "shop" screen view.
     */
    public final void openShop() {
        // Passes the full solitaire args and the current theme, then logs the event with an empty
        // Bundle.
        navigateTo(new ThemeStoreScreen(this.solitaireArgs, getTheme()));
        Bundle bundle = new Bundle();
        ((HostActivityBase) this.hostActivity).logEvent(bundle, "navigation_to_shop");
        ScreenTracker.trackScreen(this, "shop");
    }
}
